/*
 * Tests the player page's button and volume bar, and PlayerService driven by the intents built by
 * the app's fire* helpers. Each intent is read back from the shadow application and passed to a
 * Robolectric ServiceController with a rising start ID. setUp loads the feed, resets playback, and
 * then subscribes an observer that records every PlayerState emitted, so the order of states can
 * be checked. Helpers start the radio and wait for Playing, and reach the service's private
 * ExoPlayer by reflection so pause, seek and audio focus can be checked on the player itself.
 */
package com.prinorel.core.services

import com.prinorel.core.ui.idle
import com.prinorel.core.ui.waitFor
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlayer
import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState.State
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.views.AudioControlBtn
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.firePodCastAction
import com.prinorel.core.utils.fireSeekToAction
import io.reactivex.observers.DisposableObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

/**
 * The player page's play/stop button and volume bar, and PlayerService driven by the intents the
 * app's own fire* helpers build. Under Robolectric ExoPlayer loads the stream from the
 * MockWebServer and reaches READY with playWhenReady, so the app shows Loading then Playing.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val station = TestStation()
    /**
     * Filled by stateObserver on each emission; read for the order of states and for waitFor
     * failure messages.
     */
    private val states = mutableListOf<State>()
    private val stateObserver = object : DisposableObserver<com.prinorel.core.models.view_models.PlayerState>() {
        // Records only the state, not the content type, of each emission.
        override fun onNext(t: com.prinorel.core.models.view_models.PlayerState) { states.add(t.state) }
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    @Before
    fun setUp() {
        station.useFeed(app)
        resetPlayback()
        // Subscribed after resetPlayback; the first test expects Idle as the first recorded state.
        PlayerStateService.observerState(stateObserver)
    }

    @After
    fun tearDown() {
        // Disposed so the observer stops adding to this instance's list once the test ends.
        stateObserver.dispose()
        station.close()
    }

    /**
     * Fails with a NullPointerException when nothing was started, which keeps the tests from going
     * on without an intent.
     */
    private fun nextServiceIntent(): Intent = shadowOf(app).nextStartedService!!

    /**
     * Fires a radio Play, hands the resulting intent to a newly created service as start ID 1, and
     * returns once the shared state reaches Playing.
     */
    private fun startPlaying(): ServiceController<PlayerService> {
        com.prinorel.core.utils.fireRadioAction(PlayerAction.Play)
        // startCommand(flags, startId): flags 0 and start ID 1; later commands on the same
        // controller use 2, 3 and 4.
        val service = Robolectric.buildService(PlayerService::class.java, nextServiceIntent()).create().startCommand(0, 1)
        waitFor("Playing") { PlayerStateService.value?.state == State.Playing }
        return service
    }

    /**
     * Reads PlayerService's private exoPlayer field so the tests can check playWhenReady and
     * currentPosition directly.
     */
    private fun exoPlayer(service: PlayerService) =
        PlayerService::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(service) as ExoPlayer

    @Test
    fun playerPagePlayShowsLoadingThenPlayingAndStopReturnsToPlay() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs pending main-looper work so the page's views are set up before the button is looked
        // up.
        ShadowLooper.idleMainLooper()
        val button = main.findViewById<AudioControlBtn>(R.id.playing_state_btn)

        // A click on the play button only builds an intent; it does not start the service, which
        // the test does next with that intent.
        button.performClick()
        val play = nextServiceIntent()
        assertEquals(PlayerAction.Play, play.getSerializableExtra(PlayerService.EXTRA_ACTION))
        assertEquals(ContentType.Radio, play.getSerializableExtra(PlayerService.EXTRA_CONTENT_TYPE))
        assertEquals("${station.baseUrl}/files/stream1.mp3", play.getStringExtra(PlayerService.EXTRA_SOURCE_URL))

        val service = Robolectric.buildService(PlayerService::class.java, play).create().startCommand(0, 1)
        // The failure message includes the states seen so far.
        waitFor("Playing after $states") { states.lastOrNull() == State.Playing }
        // distinct collapses repeated emissions, so the check is on order alone: Idle, then
        // Loading, then Playing.
        assertEquals(listOf(State.Idle, State.Loading, State.Playing), states.distinct())
        val paths = station.requests().map { it.path }
        // The player really requested the first station's stream from the mock server.
        assertTrue("requests $paths", "/files/stream1.mp3" in paths)
        // A playing service is in the foreground with a notification, and holds an audio focus
        // request.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        assertNotNull(shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest)
        ShadowLooper.idleMainLooper()
        // Drawables are compared by constantState, because getDrawable returns a new instance for
        // each call.
        val stop = ContextCompat.getDrawable(app, R.drawable.ic_stop_white)!!.constantState
        assertEquals(stop, button.drawable.constantState)

        button.performClick()
        val stopIntent = nextServiceIntent()
        assertEquals(PlayerAction.Stop, stopIntent.getSerializableExtra(PlayerService.EXTRA_ACTION))
        // The stop intent goes to the same controller, so the same service stops itself.
        service.withIntent(stopIntent).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Destroying the service and then idling the looper lets the shared state settle back to
        // Idle.
        service.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(State.Idle, PlayerStateService.value?.state)
        val playIcon = ContextCompat.getDrawable(app, R.drawable.ic_play_arrow_white)!!.constantState
        assertEquals(playIcon, button.drawable.constantState)

        // The volume bar sets the music stream.
        main.findViewById<SeekBar>(R.id.skbVolume).progress = 3
        // The bar's progress is used as the volume unchanged: progress 3 gives music stream volume
        // 3.
        assertEquals(3, app.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun pauseResumeAndSeekReachThePlayer() {
        val service = startPlaying()
        val player = exoPlayer(service.get())

        fireContentAgnosticAction(PlayerAction.Pause)
        // Each content-agnostic action is delivered with the next start ID (2 for Pause, 3 for
        // Resume, 4 for Seek).
        service.withIntent(nextServiceIntent()).startCommand(0, 2)
        ShadowLooper.idleMainLooper()
        // Pause turns off playWhenReady on the same ExoPlayer and reports Paused.
        assertFalse(player.playWhenReady)
        assertEquals(State.Paused, PlayerStateService.value?.state)

        fireContentAgnosticAction(PlayerAction.Resume)
        service.withIntent(nextServiceIntent()).startCommand(0, 3)
        waitFor("Playing again") { PlayerStateService.value?.state == State.Playing }

        // Seeks to 5_000 ms; the assertion allows up to 6_000 because playback may advance by up
        // to a second before the check.
        fireSeekToAction(5_000)
        service.withIntent(nextServiceIntent()).startCommand(0, 4)
        ShadowLooper.idleMainLooper()
        assertTrue("at ${player.currentPosition}", player.currentPosition in 5_000..6_000)
        service.destroy()
    }

    @Test
    fun aPodcastAfterTheRadioKeepsItsTitleWhenNewSongsArrive() {
        val service = startPlaying()
        // A podcast Play replaces the radio in the same service instance.
        firePodCastAction(PlayerAction.Play, Podcast("Episode 1", "First", null, "${station.baseUrl}/files/sample.mp3"))
        service.withIntent(nextServiceIntent()).startCommand(0, 2)
        // Reloading the recent songs brings new songs after the podcast started; the notification
        // title must stay the podcast's.
        RecentSongsService.reload()
        waitFor("the songs") { RecentSongsService.getValue().orEmpty().isNotEmpty() }
        // Flushes the notification update before the last posted notification is read.
        idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("Episode 1", shown.extras.getString(Notification.EXTRA_TITLE))
        service.destroy()
    }

    @Test
    fun aStickyRestartWithNoIntentStartsWithoutPlaying() {
        // Created with no intent, as the system would after a sticky restart.
        val service = Robolectric.buildService(PlayerService::class.java).create()
        // onStartCommand with a null intent is called directly and must still return START_STICKY.
        assertEquals(Service.START_STICKY, (service.get() as Service).onStartCommand(null, 0, 1))
        assertNotEquals(State.Playing, PlayerStateService.value?.state)
        service.destroy()
    }

    @Test
    fun focusLossPausesAndTransientLossResumesOnGain() {
        val service = startPlaying()
        val player = exoPlayer(service.get())
        // The listener from the audio focus request the service made while starting playback.
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener

        // A transient loss only turns off playWhenReady, and gaining focus turns it back on.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(player.playWhenReady)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(player.playWhenReady)

        // A permanent loss pauses and reports Paused; the looper is idled first so the state
        // update lands before the check.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        ShadowLooper.idleMainLooper()
        assertFalse(player.playWhenReady)
        assertEquals(State.Paused, PlayerStateService.value?.state)
        service.destroy()
    }
}
