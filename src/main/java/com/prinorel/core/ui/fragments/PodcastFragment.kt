package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.OnDemandItem
import com.prinorel.core.R
import com.prinorel.core.models.other.UpdateEvent
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.models.view_models.PlayerStateViewModel
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.services.PodCastItem
import com.prinorel.core.services.PodCastService
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.adapters.PodcastAdapter
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.bindImagePicasso
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.firePodCastAction
import com.prinorel.core.utils.firePodProgressToggleAction
import com.prinorel.core.utils.fireSeekToAction
import com.prinorel.core.utils.isPodCastPlaying
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Episode list of one on-demand feed; a tap plays the episode and opens a mini player at the
 * bottom with progress, seek, play/pause and close.
 */
class PodcastFragment : BaseMenuFragment(), PodcastAdapter.PodCastClickedListener {

    private var podcastAdapter: PodcastAdapter? = null

    /**
     * Inflated into the list container on the first tap, then only shown and hidden.
     */
    private var miniPlayer: View? = null
    private var currentPodcast: Podcast? = null
    private var currentPlayerState: PlayerState? = null

    /**
     * Whether this fragment has asked PlayerService for progress events; kept so they are never
     * switched on twice, which would start a second timer in the service.
     */
    private var progressUpdatesOn = false

    /**
     * True while the user drags the seek bar, so progress events do not move it under the finger.
     */
    private var seeking = false

    companion object {
        private const val ARGS_FEED_URL = "ARGS_FEED_URL"

        fun newInstance(onDemandItem: OnDemandItem): PodcastFragment {
            val fragment = PodcastFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGS_FEED_URL, onDemandItem.feedURL)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcasts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts without content; updateContent fills the list once this feed arrives.
        podcastAdapter = PodcastAdapter(context, null).also { it.clickedListener = this }
        view.findViewById<RecyclerView>(R.id.podcast_list_rcv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = podcastAdapter
        }

        // PodCastService fetches every feed of the station and emits all of them keyed by feed
        // url; the spinner stays until this feed's episodes are among them.
        val feedUrl = arguments?.getString(ARGS_FEED_URL)
        // Without a feed url there is nothing to wait for, so the spinner is hidden and the list
        // stays empty.
        if (feedUrl == null) {
            view.findViewById<ProgressBar>(R.id.prgLoading).visibility = View.GONE
        } else {
            disposables.add(PodCastService.observeContent(object : DisposableObserver<HashMap<String, PodCastItem>>() {
                override fun onNext(content: HashMap<String, PodCastItem>) {
                    // An emission without this feed is ignored, so the spinner stays until the
                    // feed appears.
                    content[feedUrl]?.let {
                        podcastAdapter?.updateContent(it.podcasts)
                        view.findViewById<ProgressBar>(R.id.prgLoading).visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                override fun onComplete() {
                }
            }))
        }

        // Every state change updates the button and may switch progress events on or off.
        ViewModelProvider(this)[PlayerStateViewModel::class.java].state.observe(viewLifecycleOwner) {
            currentPlayerState = it
            updatePlayStateBtn()
            syncProgressUpdates()
        }
    }

    /**
     * Resuming and pausing change whether the page counts as shown, so EventBus registration and
     * progress events follow them.
     */
    override fun onFragmentResumed() {
        super.onFragmentResumed()
        syncProgressUpdates()
    }

    override fun onFragmentPaused() {
        super.onFragmentPaused()
        syncProgressUpdates()
    }

    override fun onClicked(podcast: Podcast?) {
        podcast ?: return
        play(podcast)
        showMiniPlayer(podcast)
    }

    private fun play(podcast: Podcast) {
        // Kept so togglePlayPause can start the same episode again after it has ended or been
        // replaced.
        currentPodcast = podcast
        // Set first, so a cast session loads this episode when it gets the Play.
        ChromeCastPlayerService.setPodCastToCast(podcast)
        firePodCastAction(PlayerAction.Play, podcast)
    }

    private fun showMiniPlayer(podcast: Podcast) {
        // Inflated once and reused. Every field is reset here so nothing of the previous episode
        // shows.
        val mp = miniPlayer ?: inflateMiniPlayer()

        mp.findViewById<TextView>(R.id.title_tv).text = podcast.title
        mp.findViewById<TextView>(R.id.desc_tv).text = podcast.desc
        mp.findViewById<TextView>(R.id.progress_tv).text = ""
        mp.findViewById<SeekBar>(R.id.track_prg_bar).progress = 0
        val thumbnailImv = mp.findViewById<ImageView>(R.id.thumbnail_imv)
        // The default image goes in first, so the previous cover never shows while Picasso loads.
        // It also stays if the load fails.
        thumbnailImv.setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
        bindImagePicasso(context, podcast.thumbnailUrl, thumbnailImv, StationManager.getCurrentStationDefaultThumbnailRes())

        mp.visibility = View.VISIBLE
        // The list scrolls clear of the mini player that lies over its bottom.
        mp.post {
            // Posted because the mini player's height is known only after the next layout pass.
            view?.findViewById<RecyclerView>(R.id.podcast_list_rcv)?.setPadding(0, 0, 0, mp.height)
        }
        updatePlayStateBtn()
        syncProgressUpdates()
    }

    private fun inflateMiniPlayer(): View {
        val container = requireView().findViewById<RelativeLayout>(R.id.podcast_list_container_rl)
        // Inflated against the container with attach false. This gives
        // RelativeLayout.LayoutParams, which the cast on the next line needs.
        val mp = layoutInflater.inflate(R.layout.fragment_podcast_mini_player, container, false)
        (mp.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        container.addView(mp)
        miniPlayer = mp

        mp.findViewById<ImageView>(R.id.close_btn).setOnClickListener { closeMiniPlayer() }
        mp.findViewById<ImageView>(R.id.play_state_btn).setOnClickListener { togglePlayPause() }
        mp.findViewById<SeekBar>(R.id.track_prg_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the time text follows a drag; the seek itself is sent once, on release.
                if (fromUser) showProgress(progress.toLong(), seekBar.max.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Cleared before the seek so the next progress event moves the bar again.
                seeking = false
                // Progress is in milliseconds, because max is set from the event duration in
                // milliseconds.
                fireSeekToAction(seekBar.progress.toLong())
            }
        })
        return mp
    }

    /**
     * Closing stops the episode; the service switches its progress timer off as it stops.
     */
    private fun closeMiniPlayer() {
        miniPlayer?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.podcast_list_rcv)?.setPadding(0, 0, 0, 0)
        // Forgotten before the Stop, so no toggle intent follows it and restarts the service.
        progressUpdatesOn = false
        // The mini player is hidden and the flag is false, so no toggle is sent and EventBus
        // unregisters.
        syncProgressUpdates()
        fireContentAgnosticAction(PlayerAction.Stop)
    }

    private fun togglePlayPause() {
        val state = currentPlayerState
        when {
            isPodCastPlaying(state) -> fireContentAgnosticAction(PlayerAction.Pause)
            // Only a paused podcast resumes. Paused radio falls through to the else branch and
            // starts the episode.
            state?.contentType == ContentType.PodCast && state.state == PlayerState.State.Paused ->
                fireContentAgnosticAction(PlayerAction.Resume)
            // Ended, stopped, or something else took over: the episode starts again.
            else -> currentPodcast?.let { play(it) }
        }
    }

    private fun updatePlayStateBtn() {
        miniPlayer?.findViewById<ImageView>(R.id.play_state_btn)?.setImageResource(
            if (isPodCastPlaying(currentPlayerState)) android.R.drawable.ic_media_pause
            else android.R.drawable.ic_media_play
        )
    }

    /**
     * Progress events flow only while the mini player is shown on a resumed page and a podcast is
     * loaded in the service; EventBus delivery follows the same rule.
     */
    private fun syncProgressUpdates() {
        // Read from the lifecycle, which is already below RESUMED while ON_PAUSE is delivered.
        val shown = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                miniPlayer?.visibility == View.VISIBLE
        val eventBus = EventBus.getDefault()
        // Registration is checked first, because EventBus throws when the same subscriber
        // registers twice.
        if (shown && !eventBus.isRegistered(this)) eventBus.register(this)
        if (!shown && eventBus.isRegistered(this)) eventBus.unregister(this)

        val state = currentPlayerState
        // Any podcast state other than Idle counts as loaded, Paused included, so progress events
        // keep coming while paused.
        val podcastLoaded = state != null && state.contentType == ContentType.PodCast &&
                state.state != PlayerState.State.Idle
        // An idle service has no timer running, so there is nothing to switch off.
        if (state == null || state.state == PlayerState.State.Idle) progressUpdatesOn = false

        val wanted = shown && podcastLoaded
        // Sent only on a change. For example, going from Playing to Paused keeps wanted true, so
        // nothing is sent.
        if (wanted != progressUpdatesOn) {
            firePodProgressToggleAction(wanted)
            progressUpdatesOn = wanted
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // The duration is unknown (negative) until the episode is ready.
        if (seeking || event.duration <= 0) return
        miniPlayer?.findViewById<SeekBar>(R.id.track_prg_bar)?.let {
            // A millisecond value fits in an Int up to 2,147,483,647 ms, about 24.8 days.
            it.max = event.duration.toInt()
            it.progress = event.currentPosition.toInt()
        }
        showProgress(event.currentPosition, event.duration)
    }

    private fun showProgress(positionMillis: Long, durationMillis: Long) {
        miniPlayer?.findViewById<TextView>(R.id.progress_tv)?.text = getString(
            R.string.podcast_progress,
            DateUtils.formatElapsedTime(positionMillis / 1000),
            DateUtils.formatElapsedTime(durationMillis / 1000)
        )
    }
}
