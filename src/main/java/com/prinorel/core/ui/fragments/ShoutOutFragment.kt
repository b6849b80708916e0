/*
 * Records a voice shout-out from the microphone into an m4a file in external storage, plays a
 * sample clip or the user's own recording, and uploads the recording to a URL from the current
 * station's shout-out menu model. onCreate fixes the file path and looks up the model, and
 * onViewCreated loads the header and wires four buttons to the handlers. The shared audioFile
 * field marks whether a recording exists, and recordShoutOut uses it with the recorder state to
 * switch between starting and stopping. Other playback is paused while the screen is resumed and
 * resumed when it pauses. Uploading may first ask for a name in a bottom sheet, then shows an
 * overlay until the request's callback is posted back to the view.
 */
package com.prinorel.core.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.github.piasy.rxandroidaudio.AudioRecorder
import com.github.piasy.rxandroidaudio.PlayConfig
import com.github.piasy.rxandroidaudio.RxAudioPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.ShoutOutMenuItemModel
import com.norlazo.utils.AppColorHelper
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.requests.UploadShoutOutRequest
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.views.ShoutOutButton
import com.prinorel.core.utils.FileUtils
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.arePermissionsGranted
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.isAnythingPlaying
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

class ShoutOutFragment : BaseMenuFragment() {

  /**
   * Built in onCreate from the external storage folder plus SHOUT_OUT_FILENAME, so each new
   * recording overwrites the same file.
   */
  private var shoutOutFilePath: String? = null
  /**
   * Non-null means a recording exists or is being made. It is set from an earlier file in
   * onCreate, set before recording starts, and cleared when preparing fails.
   */
  private var audioFile: File? = null
  private var rxAudioPlayer: RxAudioPlayer? = null
  /**
   * Only assigned when a recording starts, so the stop branch of recordShoutOut can be reached
   * only after that.
   */
  private var audioRecorder: AudioRecorder? = null
  /**
   * Remembers whether this screen paused other playback, so onFragmentPaused resumes only what it
   * paused itself.
   */
  private var booleanWasSomethingPlaying = false
  private var bottomSheetDialog: BottomSheetDialog? = null
  private var shoutOutMenuItemModel: ShoutOutMenuItemModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    shoutOutFilePath = FileUtils.getExternalFolderForStorage()?.path + File.separator + SHOUT_OUT_FILENAME
    // A file kept from an earlier visit makes playback and upload work before anything is
    // recorded.
    if (File(shoutOutFilePath).exists()) {
      audioFile = File(shoutOutFilePath)
    }
    lifecycle.addObserver(this)
    // This cast throws if the current station has no SHOUTOUT menu item.
    shoutOutMenuItemModel = AppModelHelper
        .getMenuItemModelByType(
            StationManager.getCurrentStation().stationInd,
            PageType.SHOUTOUT
        ) as ShoutOutMenuItemModel
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_shoutout, container, false)


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    rxAudioPlayer = RxAudioPlayer.getInstance()

    // The header image is loaded only when both moreInfo and imageURL exist. The bundled header
    // drawable shows while loading and on failure.
    shoutOutMenuItemModel?.moreInfo?.let { moreInfo ->
      moreInfo.imageURL?.let {
        Picasso
            .with(context)
            .load(it)
            .placeholder(R.drawable.shoutout_header)
            .error(R.drawable.shoutout_header)
            .into(requireView().findViewById<ImageView>(R.id.shoutout_header_imv))
      }
    }

    requireView().findViewById<ImageView>(R.id.shoutout_header_imv).setBackgroundColor(AppColorHelper.getPrimaryColor())
    requireView().findViewById<ShoutOutButton>(R.id.listen_to_sample_btn).setOnClickListener { listenToSample() }
    requireView().findViewById<ShoutOutButton>(R.id.record_btn).setOnClickListener { recordShoutOut() }
    requireView().findViewById<ShoutOutButton>(R.id.playback_btn).setOnClickListener { playbackShoutout() }
    requireView().findViewById<ShoutOutButton>(R.id.send_in_btn).setOnClickListener { uploadShoutout() }

  }

  override fun onFragmentResumed() {
    super.onFragmentResumed()
    // Snapshot taken on each resume, because the pause below changes what isAnythingPlaying would
    // report.
    booleanWasSomethingPlaying = isAnythingPlaying
    if (booleanWasSomethingPlaying) {
      fireContentAgnosticAction(PlayerAction.Pause.apply { tag = "ShoutOutFragment" })
    }
  }

  override fun onFragmentPaused() {
    super.onFragmentPaused()
    if (booleanWasSomethingPlaying) {
      fireContentAgnosticAction(PlayerAction.Resume.apply { tag = "ShoutOutFragment" })
      booleanWasSomethingPlaying = false
    }
  }

  override fun onFragmentDestroyed() {
    super.onFragmentDestroyed()
    // A recording still running when the screen goes is stopped, which releases the microphone.
    audioRecorder?.stopRecord()
  }

  private fun listenToSample() {

    // The check reads the player instance shared with playbackShoutout. A tap while any clip plays
    // stops it and returns instead of starting the sample.
    rxAudioPlayer?.let {
      it.mediaPlayer?.let {
        if (it.isPlaying) {
          it.stop()
          requireView().findViewById<ShoutOutButton>(R.id.listen_to_sample_btn).isEnabled = false
          return
        }
      }
    }

    // A non-empty shoutOutAudioURL is streamed. Otherwise a raw resource named shoutout_demo is
    // looked up by name, and an id of 0 (no such resource) means nothing plays.
    val config = if (shoutOutMenuItemModel?.moreInfo?.shoutOutAudioURL.isNullOrEmpty()) {

      val res = resources.getIdentifier("shoutout_demo", "raw", context?.packageName)

      if (res <= 0) {
        return
      }

      PlayConfig
          .res(context, res)
          .looping(false)
          .build()

    } else {
      PlayConfig
          .url(shoutOutMenuItemModel?.moreInfo?.shoutOutAudioURL)
          .looping(false)
          .build()
    }

    // Played on the io scheduler with callbacks on the main thread. The button flag is true once
    // playback reports and false on completion or error; the Boolean value is not read.
    rxAudioPlayer
        ?.play(config)
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribeWith(
            object : DisposableObserver<Boolean>() {
              override fun onNext(isPlaying: Boolean) {
                requireView().findViewById<ShoutOutButton>(R.id.listen_to_sample_btn).isEnabled = true
              }

              override fun onComplete() {
                requireView().findViewById<ShoutOutButton>(R.id.listen_to_sample_btn).isEnabled = false
              }

              override fun onError(e: Throwable) {
                requireView().findViewById<ShoutOutButton>(R.id.listen_to_sample_btn).isEnabled = false
              }
            }
        )
        ?.apply {
          disposables.add(this)
        }
  }

  private fun recordShoutOut() {

    // When permission is missing, the request is already sent and this tap ends;
    // onRequestPermissionsResult calls this method again after a grant.
    if (!checkIfRecordPermissionGranted()) {
      Timber.v("recordShoutOut, !checkIfRecordPermissionGranted")
      return
    }

    Timber.v("recordShoutOut, checkIfRecordPermissionGranted, null == audioFile ?? ${null == audioFile}")

    // Three cases. With no file, preparing starts a new recording. With a recorder whose progress
    // is non-zero, the recording stops. Anything else, such as a file from an earlier visit with
    // no recorder yet, clears audioFile and recurses once into the first case.
    if (null == audioFile) {

      audioFile = File(shoutOutFilePath)

      audioRecorder = AudioRecorder.getInstance()

      // default record format is AAC as m4a
      if (audioRecorder?.prepareRecord(
              MediaRecorder.AudioSource.MIC,
              MediaRecorder.OutputFormat.MPEG_4,
              MediaRecorder.AudioEncoder.AAC,
              audioFile
          ) == false) {
        Toast.makeText(context, "Recording error", Toast.LENGTH_SHORT).show()
        // Cleared so the next tap retries from scratch and playback and upload refuse a file that
        // was never written.
        audioFile = null
        return
      }

      audioRecorder?.startRecord()

      // The record button shows the stop label and is marked active while recording runs.
      requireView().findViewById<ShoutOutButton>(R.id.record_btn).setText(R.string.Stop_Recording)
      requireView().findViewById<ShoutOutButton>(R.id.record_btn).isEnabled = true
    } else if (null != audioRecorder && 0 != audioRecorder?.progress()) {

      // The returned length is only logged.
      val lengthOfAudio = audioRecorder?.stopRecord()

      Timber.v("recordShoutOut, audioRecorder.stopRecord, lengthOfAudio: $lengthOfAudio")

      requireView().findViewById<ShoutOutButton>(R.id.record_btn).setText(R.string.Record_Your_Voice)
      requireView().findViewById<ShoutOutButton>(R.id.record_btn).isEnabled = false

    } else {

      audioFile = null

      // audioFile is null now, so this call takes the first branch and recurses no further.
      recordShoutOut()
    }

  }

  private fun playbackShoutout() {

    if (null == audioFile) {
      Timber.e("playbackShoutout failed, null == audioFile")
      return
    }

    rxAudioPlayer?.let {
      // Follows the same pattern as the sample, but for the local file. An error also shows a
      // toast.
      disposables.add(
          it.play(
              PlayConfig
                  .file(audioFile)
                  .looping(false)
                  .build()
          )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(object : DisposableObserver<Boolean>() {
                override fun onNext(isPlaying: Boolean) {
                  requireView().findViewById<ShoutOutButton>(R.id.playback_btn).isEnabled = true
                }

                override fun onComplete() {
                  requireView().findViewById<ShoutOutButton>(R.id.playback_btn).isEnabled = false
                }

                override fun onError(e: Throwable) {
                  Toast.makeText(context, "playbackShoutout, onError", Toast.LENGTH_SHORT).show()
                  e.printStackTrace()
                  requireView().findViewById<ShoutOutButton>(R.id.playback_btn).isEnabled = false
                }
              })
      )
    }

  }

  private fun uploadShoutout() {
    if (null == audioFile) {
      Toast.makeText(context, "No shout out found to send in.", Toast.LENGTH_SHORT).show()
      return
    }

    // Only an explicit false skips the name prompt. If requestUserName or moreInfo is null, the
    // comparison is false and the sheet is shown.
    if (shoutOutMenuItemModel?.moreInfo?.requestUserName == false) {
      upload()
    } else {
      // The sheet is built once and reused. Its listener reads the EditText at tap time, so
      // reopening it keeps the earlier text.
      if (null == bottomSheetDialog) {

        bottomSheetDialog = BottomSheetDialog(context!!)
        val bottomSheetView = bottomSheetDialog?.layoutInflater?.inflate(R.layout.shoutout_name_btm_sheet, null)
        val editText = bottomSheetView?.findViewById<EditText>(R.id.shoutout_name_edt)

        bottomSheetView?.findViewById<Button>(R.id.shoutout_name_btn)?.setOnClickListener {
          upload(editText?.text.toString())
        }

        bottomSheetDialog?.setContentView(bottomSheetView!!)
      }
      bottomSheetDialog?.show()
    }

  }

  private fun upload(name: String? = null) {

    // Closes the name sheet when the upload came from it; it does nothing when no sheet exists.
    bottomSheetDialog?.dismiss()

    // The overlay is shown before the URL check; a missing uploadURL ends as a failed upload,
    // which hides it again and says so.
    requireView().findViewById<RelativeLayout>(R.id.uploading_overlay).visibility = View.VISIBLE
    // The send button stays marked active for the whole upload; uploadComplete clears it.
    requireView().findViewById<ShoutOutButton>(R.id.send_in_btn).isEnabled = true

    if (null == shoutOutMenuItemModel?.moreInfo?.uploadURL) {
      Timber.e("shoutOutMenuItemModel?.moreInfo?.uploadURL EMPTY")
      uploadComplete(false)
      return
    }

    // uploadURL was checked just above and audioFile in uploadShoutout, which is the only caller.
    val request = UploadShoutOutRequest(
        shoutOutMenuItemModel?.moreInfo?.uploadURL!!,
        name,
        audioFile!!
    )

    request.addCallback(
        object : RequestCallback<Boolean> {
          // The callbacks may arrive off the main thread. Posting to the view moves the UI work
          // onto it and skips it when the view is already gone.
          override fun onSuccess(result: Boolean) {
            view?.post { uploadComplete(result) }
          }

          override fun onError(e: Exception) {
            Timber.e(e)
            view?.post { uploadComplete(false) }
          }
        }
    )

    request.execute()
  }

  private fun uploadComplete(success: Boolean) {
    // Every upload ends here, both from the callbacks and from a missing URL.
    requireView().findViewById<RelativeLayout>(R.id.uploading_overlay).visibility = View.GONE
    requireView().findViewById<ShoutOutButton>(R.id.send_in_btn).isEnabled = false

    if (success) {
      // The thanks text is formatted with the app name.
      Toast.makeText(context, getString(R.string.thanks_for_sharing, getString(R.string.app_name)), Toast.LENGTH_SHORT).show()
    } else {
      Toast.makeText(context, R.string.shout_out_upload_error, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Returns true only when both permissions are granted. Otherwise it asks for them if an activity
   * is attached and returns false. With no activity it returns false without asking.
   */
  private fun checkIfRecordPermissionGranted(): Boolean {

    if (null != activity) {
      if (activity!!.arePermissionsGranted(
              listOf(
                  Manifest.permission.RECORD_AUDIO,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE
              )
          )
      ) {
        return true
      } else {

        // Asked through the fragment, so the answer comes back to its onRequestPermissionsResult.
        requestPermissions(
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            RECORD_VOICE
        )
      }
    }

    return false
  }

  /**
   * The grant results follow the order of the request, so index 0 is RECORD_AUDIO and index 1 is
   * WRITE_EXTERNAL_STORAGE.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    if (requestCode == RECORD_VOICE) {
      // If request is cancelled, the result arrays are empty.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        // Permission is granted. Continue the action or workflow in your app.
        recordShoutOut()
      } else {
        // Explain to the user that the feature is unavailable because the
        // features requires a permission that the user has denied.
        Toast.makeText(
            activity,
            "You need to allow permissions to record your voice.",
            Toast.LENGTH_SHORT
        ).show()
      }
    }


  }


  companion object {
    /**
     * The .m4a extension matches the MPEG_4 container and AAC encoder used in prepareRecord.
     */
    val SHOUT_OUT_FILENAME = "shout-out.m4a"
    /**
     * Request code that ties the permission answer back to recording.
     */
    val RECORD_VOICE = 100

    fun newInstance(): ShoutOutFragment {
      return ShoutOutFragment()
    }
  }

}
