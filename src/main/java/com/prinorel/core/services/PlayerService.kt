/*
 * Plays one media URI at a time with a single ExoPlayer, driven by intents that carry a
 * PlayerAction extra; the service does not support binding. onStartCommand stores the action and
 * its data in fields, then refreshState applies the stored action to the player. Playback state
 * changes go out through PlayerStateService. Notification text comes from RecentSongsService for
 * radio or from intent extras for podcasts, and PlayerNotificationManager shows it, promoting the
 * service to foreground while the notification is ongoing. Audio focus changes update
 * currentAudioFocusState, which configurePlayerState turns into a volume level or a pause, and an
 * optional one-second timer posts podcast progress on EventBus.
 */
package com.prinorel.core.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.IBinder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import com.prinorel.core.R
import com.prinorel.core.models.other.UpdateEvent
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PlayerService : Service() {
    private val disposables = CompositeDisposable()

    //Player Stuff...
    private var songObserver: DisposableObserver<List<RecentSong>>? = null
    /**
     * The MediaDescriptionAdapter reads these fields whenever the notification is rebuilt after
     * invalidate.
     */
    private var contentTitle: String? = null
    private var contentText: String? = null
    private var contentThumbnailUrl: String? = null
    /**
     * Set only on Play and attached to every PlayerState this service publishes, so later actions
     * report the last Play's type.
     */
    private var contentType: ContentType? = null

    /**
     * Holds the running one-second timer; it is null while progress updates are off.
     */
    private var podcastProgressObserver: Disposable? = null

    /**
     * The last parsed action. refreshState reuses it when an intent has no extras, so a repeated
     * delivery repeats the same action.
     */
    private var action: PlayerAction? = null
    private var sourceUri: Uri? = null

    private var playerNotifManager: PlayerNotificationManager? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Maps ExoPlayer playback states to PlayerState. Only READY carries sourceUri, and there
     * playWhenReady decides between Playing and Paused.
     */
    private val playerEventListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    PlayerStateService.updateState(PlayerState(contentType, PlayerState.State.Idle))
                }
                Player.STATE_BUFFERING -> {
                    PlayerStateService.updateState(
                        PlayerState(
                            contentType,
                            PlayerState.State.Loading
                        )
                    )
                }
                Player.STATE_READY -> {
                    PlayerStateService.updateState(
                        PlayerState(
                            contentType,
                            if (playWhenReady) PlayerState.State.Playing else PlayerState.State.Paused,
                            sourceUri = sourceUri
                        )
                    )
                }
                Player.STATE_ENDED -> {
                    PlayerStateService.updateState(
                        PlayerState(
                            contentType,
                            PlayerState.State.Stopped
                        )
                    )
                }
            }
        }
    }
    /**
     * -1 means no seek is pending; refreshState ignores negative values.
     */
    private var seekToPosMillis = -1L

    //AudioFocusStuff
    private var playOnFocusGain: Boolean = false
    private var audioManager: AudioManager? = null
    private var currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
    /**
     * Every focus change updates the stored state and, when a player exists, reapplies it through
     * configurePlayerState.
     */
    private val mOnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                currentAudioFocusState = AUDIO_FOCUSED
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Audio focus was lost, but it's possible to duck (i.e.: play quietly)
                currentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Lost audio focus, but will gain it back (shortly in this case).
                currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
                // Records whether playback was requested, so that regaining focus can resume it.
                playOnFocusGain = exoPlayer?.playWhenReady ?: false
            }
            else -> {}
        }
        // Update the player state based on the change
        if (exoPlayer != null) {
            // Example: a transient loss while playing sets NO_DUCK and playOnFocusGain to true, so
            // the player pauses and the flag is kept; a later GAIN sets FOCUSED, restores volume
            // 1.0 and resumes playback.
            configurePlayerState()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")

        // One player is built here and reused for every Play intent; each Play with a URL replaces
        // its media item.
        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer?.addListener(playerEventListener)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        playerNotifManager = PlayerNotificationManager.Builder(
            this@PlayerService,
            PLAYBACK_NOTIF_ID,
            PLAYER_CHANNEL_ID
        ).setNotificationListener(object : PlayerNotificationManager.NotificationListener {
            override fun onNotificationPosted(
                notificationId: Int,
                notification: Notification,
                ongoing: Boolean
            ) {
                super.onNotificationPosted(notificationId, notification, ongoing)
                // Only ongoing notifications promote the service to foreground, under the same
                // notification ID.
                if (ongoing) {
                    startForeground(
                        notificationId,
                        notification
                    )
                }
            }

            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                super.onNotificationCancelled(notificationId, dismissedByUser)
                // Dismissing the notification ends the service and gives up audio focus; passing
                // false to stopForeground keeps the notification in place.
                giveUpAudioFocus()
                stopSelf()
                stopForeground(false)
            }
        })
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
                // Falls back to a fixed title when no song or podcast title has been set.
                override fun getCurrentContentTitle(player: Player) =
                    contentTitle ?: "Unknown Title"

                // Tapping the notification opens MainActivity; FLAG_IMMUTABLE is required for
                // PendingIntents on recent Android versions.
                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val openIntent = Intent(baseContext, MainActivity::class.java)
                    return PendingIntent.getActivity(baseContext, 0, openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }

                override fun getCurrentContentText(player: Player) = contentText ?: ""

                // Decodes the current station's default thumbnail synchronously and never uses the
                // callback, so the icon does not depend on contentThumbnailUrl.
                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    return BitmapFactory.decodeResource(
                        resources,
                        StationManager.getCurrentStationDefaultThumbnailRes()
                    )
                }
            })
            .setChannelImportance(NotificationUtil.IMPORTANCE_DEFAULT)
            .setChannelNameResourceId(R.string.player_channel_name)
            .build()

        playerNotifManager?.setSmallIcon(R.drawable.ic_notification)
        // Attaching the player lets the notification controls and progress follow the player's
        // state.
        playerNotifManager?.setPlayer(exoPlayer)
    }

    /**
     * A restart after START_STICKY delivers a null intent, which carries no action.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        // Cleared only for intents that carry extras but no known action, such as progress-toggle
        // intents.
        var shouldRefreshState = true
        // A null intent, or one without extras, skips parsing but still runs refreshState with the
        // previous action. After a START_STICKY restart the new instance's action is null, so
        // nothing happens.
        if (intent?.extras != null) {
            val intentExtras = intent.extras
            // A missing key gives null here, which falls through to the else branch.
            action = intentExtras!!.get(EXTRA_ACTION) as PlayerAction?
            Timber.d("onStartCommand, action: $action")

            when (action) {
                PlayerAction.Play -> {
                    Timber.d("PlayerAction.Play")
                    contentType = intentExtras.get(EXTRA_CONTENT_TYPE) as ContentType?
                    (intentExtras.get(EXTRA_SOURCE_URL) as String?)?.let { url ->
                        sourceUri = Uri.parse(url)
                    }

                    // Radio takes its notification text from the recent-songs stream; a podcast
                    // takes it from the intent extras.
                    when (contentType) {
                        ContentType.Radio -> {
                            subscribeToSongsFetch()
                        }
                        ContentType.PodCast -> {
                            // The radio's song updates no longer own the notification text.
                            songObserver?.dispose()
                            contentTitle = intentExtras.getString(EXTRA_PODCAST_TITLE)
                            contentText = intentExtras.getString(EXTRA_PODCAST_DESC)
                            contentThumbnailUrl = intentExtras.getString(EXTRA_PODCAST_THUMB_URL)
                            // Rebuilds the notification so the new title and text show at once.
                            playerNotifManager?.invalidate()
                        }
                        else -> {}
                    }
                }
                PlayerAction.Stop -> {
                    Timber.d("PlayerAction.Stop")
                }
                PlayerAction.Pause -> {
                    Timber.d("PlayerAction.Pause")
                }
                PlayerAction.Resume -> {
                    Timber.d("PlayerAction.Resume")
                }
                PlayerAction.SeekTo -> {
                    Timber.d("PlayerAction.SeekTo")
                    // Defaults to -1 when the extra is absent, which refreshState then treats as
                    // no seek.
                    seekToPosMillis = intentExtras.getLong(EXTRA_SEEK_TO_POSITION, -1)
                }
                else -> {
                    // These intents carry no PlayerAction, so the player is left as it is.
                    shouldRefreshState = false
                    if (intentExtras.containsKey(EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES)) {
                        Timber.d("EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES")
                        togglePodcastProgressUpdates(
                            intentExtras.getBoolean(
                                EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES
                            )
                        )
                    }
                }
            }


        }

        if (shouldRefreshState) {
            refreshState()
        }

        //If the Android system kills the service after onStartCommand() returns,
        // recreate the service and call onStartCommand() but  don't re-deliver the last intent.
        return START_STICKY
    }

    /**
     * For Play, the player is prepared, focus is requested and configurePlayerState runs. With
     * focus granted it starts playback and clears playOnFocusGain; with focus denied it pauses and
     * keeps the flag for a later GAIN.
     */
    private fun refreshState() {
        when (action) {
            PlayerAction.Play -> {
                playOnFocusGain = true
                // With no sourceUri, the previously set media item is prepared again.
                sourceUri?.let { exoPlayer?.setMediaItem(MediaItem.fromUri(it)) }
                exoPlayer?.prepare()
                tryToGetAudioFocus()
                configurePlayerState()
            }
            PlayerAction.Stop -> {
                exoPlayer?.setPlayWhenReady(false)
                giveUpAudioFocus()
                playOnFocusGain = false
                // stopSelf leads to onDestroy, which releases the player and publishes Idle.
                stopSelf()
            }
            PlayerAction.Pause -> {
                exoPlayer?.setPlayWhenReady(false)
                // Publishes Paused directly and without sourceUri, alongside whatever the player
                // listener reports.
                PlayerStateService.updateState(
                    PlayerState(
                        contentType,
                        PlayerState.State.Paused
                    )
                )
            }
            PlayerAction.Resume -> {
                // Only sets playWhenReady; the listener reports Playing once the player is READY.
                exoPlayer?.setPlayWhenReady(true)
            }

            PlayerAction.SeekTo -> {
                // Resetting to -1 stops a later intent without extras, which reruns SeekTo, from
                // seeking again.
                if (seekToPosMillis > -1) {
                    exoPlayer?.seekTo(seekToPosMillis)
                    seekToPosMillis = -1
                }
            }
            else -> {}
        }
    }

    /**
     * Each radio Play call disposes the previous songObserver before subscribing again.
     */
    private fun subscribeToSongsFetch() {
        // Disposing first keeps two observers from writing the notification text at once.
        songObserver?.dispose()
        songObserver =
            RecentSongsService.observerState(object : DisposableObserver<List<RecentSong>>() {
                override fun onNext(songs: List<RecentSong>) {
                    // An empty list leaves the previous song's text in place.
                    if (songs.isEmpty()) return

                    // The first element is taken as the current song.
                    val mostRecentSong = songs[0]
                    mostRecentSong?.let {
                        contentTitle = it.title
                        contentText = it.artist
                        contentThumbnailUrl = it.thumbnail
                        playerNotifManager?.invalidate()
                    }
                }

                // The error is only printed; the terminated observer gets no more songs until the
                // next radio Play subscribes again.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    private fun togglePodcastProgressUpdates(enableUpdates: Boolean) {
        if (enableUpdates) {
            // Ticks are delivered on the main thread, the thread the player was built on in
            // onCreate, so its position can be read there.
            podcastProgressObserver = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each tick posts the current position and the duration, both in milliseconds.
                    exoPlayer?.apply {
                        EventBus.getDefault()
                            .post(UpdateEvent(currentPosition, duration))
                    }
                }
        } else {
            // Disabling when no timer runs does nothing.
            podcastProgressObserver?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
                podcastProgressObserver = null
            }
        }
    }

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // The player is detached from the notification before release, so the manager no longer
        // uses it.
        playerNotifManager?.setPlayer(null)
        playerNotifManager?.invalidate()
        exoPlayer?.release()
        exoPlayer = null
        disposables.dispose()
        songObserver?.dispose()
        togglePodcastProgressUpdates(false)
        // Publishes Idle with a null content type, so observers see that nothing is loaded.
        PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
        super.onDestroy()
    }

    companion object {
        // The volume we set the media player to when we lose audio focus, but are allowed to reduce
        // the volume instead of stopping playback.
        const val VOLUME_DUCK = 0.2f

        // The volume we set the media player when we have audio focus.
        const val VOLUME_NORMAL = 1.0f

        // we don't have audio focus, and can't duck (play at a low volume)
        private const val AUDIO_NO_FOCUS_NO_DUCK = 0

        //  we don't have focus, but can play at a low volume ("ducking")
        private const val AUDIO_NO_FOCUS_CAN_DUCK = 1

        // we have full audio focus.
        private const val AUDIO_FOCUSED = 2


        /**
         * Passed to the notification builder together with the channel name resource.
         */
        private const val PLAYER_CHANNEL_ID = "PLAYER_CHANNEL_ID"
        private const val PLAYER_CHANNEL_NAME = "PLAYER_CHANNEL_NAME"
        /**
         * Also serves as the foreground notification ID through onNotificationPosted.
         */
        private const val PLAYBACK_NOTIF_ID = 234

        /**
         * Intent extra keys. EXTRA_ACTION and EXTRA_CONTENT_TYPE are read with Bundle.get and
         * cast, so senders must put PlayerAction and ContentType values.
         */
        const val EXTRA_ACTION = "EXTRA_ACTION"
        const val EXTRA_SOURCE_URL = "EXTRA_SOURCE_URL"
        const val EXTRA_CONTENT_TYPE = "EXTRA_CONTENT_TYPE"
        const val EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES = "EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES"
        const val EXTRA_SEEK_TO_POSITION = "EXTRA_SEEK_TO_POSITION"

        /**
         * Read only on a Play whose content type is PodCast.
         */
        const val EXTRA_PODCAST_TITLE = "EXTRA_PODCAST_TITLE"
        const val EXTRA_PODCAST_DESC = "EXTRA_PODCAST_DESC"
        const val EXTRA_PODCAST_THUMB_URL = "EXTRA_PODCAST_THUMB_URL"
    }

    private fun tryToGetAudioFocus() {
        // Requests full, non-transient focus on the music stream, with mOnAudioFocusChangeListener
        // as the listener for later changes.
        val result = audioManager?.requestAudioFocus(
            mOnAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        // Only a granted request counts as FOCUSED; a failed request, or a null result when
        // audioManager is null, counts as NO_DUCK.
        currentAudioFocusState = if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            AUDIO_FOCUSED
        } else {
            AUDIO_NO_FOCUS_NO_DUCK
        }
    }

    private fun giveUpAudioFocus() {
        // The stored state changes only when the release is granted.
        if (audioManager?.abandonAudioFocus(mOnAudioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
        }
    }

    /**
     * NO_DUCK pauses and returns before the resume check, so playOnFocusGain survives until focus
     * returns. CAN_DUCK sets volume 0.2 and FOCUSED sets 1.0, and both go on to resume playback if
     * the flag is set.
     */
    private fun configurePlayerState() {
        when (currentAudioFocusState) {
            AUDIO_NO_FOCUS_NO_DUCK -> {
                exoPlayer?.setPlayWhenReady(false)
                return
            }
            AUDIO_NO_FOCUS_CAN_DUCK -> {
                exoPlayer?.setVolume(VOLUME_DUCK)
            }
            else -> {
                exoPlayer?.setVolume(VOLUME_NORMAL)
            }
        }

        // If we were playing when we lost focus, we need to resume playing.
        if (playOnFocusGain) {
            exoPlayer?.setPlayWhenReady(true)
            playOnFocusGain = false
        }

    }
}
