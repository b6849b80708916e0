/*
 * Radio player screen: station logo, background and title, the latest song's details, a play/stop
 * button and a volume slider for the music stream. Three sources feed it. PlayerStateViewModel
 * drives the button and is cached for clicks. RecentSongsViewModel supplies the newest song. A
 * StationManager observer rebinds the station images and title whenever it emits, and is added to
 * the inherited disposables. The current station is also bound once directly, so the screen is
 * filled without waiting for an emission. Taps first let MainActivity try a pre-roll, and
 * otherwise toggle radio play and stop.
 */
package com.prinorel.core.ui.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norlazo.models.ColorsModel
import com.norlazo.models.Station
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.models.view_models.PlayerStateViewModel
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.models.view_models.RecentSongsViewModel
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.views.AudioControlBtn
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.PreRollHelper
import com.prinorel.core.utils.bindImagePicasso
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.utils.isPodCastPlaying
import com.prinorel.core.utils.isRadioPlaying
import com.squareup.picasso.Picasso
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class RadioPlayerFragment : BaseMenuFragment() {
    /**
     * Nullable so that the volume callbacks simply do nothing when no AudioManager is held.
     */
    private var audioManager: AudioManager? = null
    /**
     * Holds the latest state from PlayerStateViewModel. It is null until the first emission, and
     * while it is null, button taps are ignored.
     */
    private var currentPlayerState: PlayerState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_radio_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Text and icon colors come from the skin helper rather than from the layout.
        requireView().findViewById<TextView>(R.id.track_title_tv).setTextColor(AppColorHelper.getColor(ColorsModel.Type.PlayerTitle))
        requireView().findViewById<TextView>(R.id.track_artist_tv).setTextColor(AppColorHelper.getColor(ColorsModel.Type.PlayerSubTitle))

        // Volume icons take their tint from the skin
        requireView().findViewById<ImageView>(R.id.vol_down_btn).setColorFilter(AppColorHelper.getColor(ColorsModel.Type.PlayerControlsTint), android.graphics.PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.vol_up_btn).setColorFilter(AppColorHelper.getColor(ColorsModel.Type.PlayerControlsTint), android.graphics.PorterDuff.Mode.SRC_ATOP)

        audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The slider's range is the stream's own range. For example, a max of 15 with a current
        // volume of 7 puts the thumb just under the middle.
        audioManager?.let { am ->
            requireView().findViewById<SeekBar>(R.id.skbVolume).max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            requireView().findViewById<SeekBar>(R.id.skbVolume).progress = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

        requireView().findViewById<SeekBar>(R.id.skbVolume).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so every progress change sets the music volume.
                // FLAG_SHOW_UI also brings up the system volume panel.
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        ViewModelProvider(this).apply {
            get(PlayerStateViewModel::class.java).apply {
                // While isPodCastPlaying reports true, the button shows Stopped whatever the state
                // says. Otherwise it mirrors the reported state.
                state.observe(viewLifecycleOwner) { it ->
                    currentPlayerState = it

                    Timber.d("PlayerState: ${it.state}")

                    if (isPodCastPlaying(it)) {
                        requireView().findViewById<AudioControlBtn>(R.id.playing_state_btn).update(PlayerState.State.Stopped)
                    } else {
                        requireView().findViewById<AudioControlBtn>(R.id.playing_state_btn).update(it.state)
                    }
                }

            }

            get(RecentSongsViewModel::class.java).apply {
                // Only the first song is shown. A null or empty list leaves the track info as it
                // was.
                recentSongs.observe(viewLifecycleOwner) { it ->
                    Timber.d("Songs: ${it?.size}")

                    it?.let { rs ->
                        if (rs.isNotEmpty()) {
                            updateTrackInfo(rs[0])
                        }
                    }
                }
            }
        }

        // onNext binds the logo, falling back to R.drawable.logo, and the background image, but
        // only while a context exists. It then sets the activity title when the host is
        // MainActivity. Errors are only logged.
        val observer = object : DisposableObserver<Station>() {
            public override fun onNext(station: Station) {
                station.let { st ->
                    context?.let { ctx ->
                        bindImagePicasso(
                            ctx,
                            st.stationLogoImageURL,
                            requireView().findViewById<ImageView>(R.id.station_logo_imv),
                            R.drawable.logo,
                        )

                        bindImagePicasso(
                            ctx,
                            st.backgroundImageURL,
                            requireView().findViewById<ImageView>(R.id.player_bg_imv),
                        )
                    }

                    if (context is MainActivity) {
                        (context as? MainActivity)?.run {
                            setTitle(st.stationName)
                        }
                    }
                }
            }

            public override fun onError(e: Throwable) {
                Timber.e(e)
            }

            public override fun onComplete() {
            }
        }
        // The observer goes into disposables right after subscribing, so it is released along with
        // the fragment's other subscriptions.
        StationManager.observerState(observer)
        disposables.add(observer)

        // This repeats the onNext binding for the station current at view creation.
        context?.let { ctx ->
            StationManager.getCurrentStation().let { st ->
                bindImagePicasso(
                    ctx,
                    st.stationLogoImageURL,
                    requireView().findViewById<ImageView>(R.id.station_logo_imv),
                    R.drawable.logo,
                )

                bindImagePicasso(
                    ctx,
                    st.backgroundImageURL,
                    requireView().findViewById<ImageView>(R.id.player_bg_imv),
                )
            }
        }



        // The title also comes from the current station at startup, matching what onNext does on
        // later changes.
        if (context is MainActivity) {
            (context as? MainActivity)?.run {
                StationManager.getCurrentStation().let { st ->
                    setTitle(st.stationName)
                }
            }
        }

        // Taps act on the latest player state; PlayerStateService gives one from the start (Idle).
        requireView().findViewById<AudioControlBtn>(R.id.playing_state_btn).setOnClickListener { _ ->
            currentPlayerState?.let { ps ->
                if ((activity as MainActivity?)?.attemptPreRoll(PreRollHelper.PreRollTrigger.PlayBtn) == true) {
                    return@setOnClickListener
                }

                // isRadioPlaying decides the direction: a playing radio gets Stop, and any other
                // state gets Play.
                if (isRadioPlaying(ps)) {
                    fireRadioAction(PlayerAction.Stop)
                } else {
                    fireRadioAction(PlayerAction.Play)
                }
            }
        }
    }

    /**
     * A null song is ignored. With no thumbnail the default station image is shown directly.
     * Otherwise Picasso loads the thumbnail, using that same default as both placeholder and error
     * image.
     */
    private fun updateTrackInfo(recentSong: RecentSong?) {
        recentSong?.let { rs ->
            requireView().findViewById<TextView>(R.id.track_title_tv).setText(rs.title)
            requireView().findViewById<TextView>(R.id.track_artist_tv).setText(rs.artist)

            if (rs.thumbnail != null) {
                Picasso.with(activity).load(rs.thumbnail).fit()
                    .placeholder(StationManager.getCurrentStationDefaultThumbnailRes())
                    .error(StationManager.getCurrentStationDefaultThumbnailRes())
                    .into(requireView().findViewById<ImageView>(R.id.track_cover_imv))
            } else {
                requireView().findViewById<ImageView>(R.id.track_cover_imv).setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
            }
        }
    }

    companion object {
        fun newInstance(): RadioPlayerFragment {
            return RadioPlayerFragment()
        }
    }
}
