/*
 * Each test calls open(), which serves podcast.xml with its links moved to the test station,
 * reloads PodCastService, resets player state, and taps the named drawer entries until the episode
 * rows show. PlayerService never runs: Robolectric's shadow application queues each
 * started-service intent, and sent() drains that queue. Tests therefore call sent() once to
 * discard older intents before the action they check. PlayerService's reports are supplied by
 * hand, states through state() and progress as an EventBus UpdateEvent.
 */
package com.prinorel.core.ui.feeds

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.models.other.UpdateEvent
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.services.PlayerService
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.PodCastService
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.shot
import com.prinorel.core.ui.tapRow
import com.prinorel.core.ui.texts
import com.prinorel.core.ui.waitFor
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * On-demand entries of the sample feed open the episode list of their podcast RSS; a tap sends
 * PlayerService the episode, and the mini player follows PlayerService's states and progress.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PodcastPageTest {
    private val station = TestStation()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * A getter, so it always reads the decor view of the activity open() last built; used before
     * open(), it fails on the uninitialised main.
     */
    private val root get() = main.window.decorView

    @After
    fun tearDown() = station.close()

    /** Starts MainActivity on the test station and opens an entry of the drawer. */
    private fun open(vararg entries: String) {
        station.useFeed(app)
        // The stub file names the stub server's default address; replacing every occurrence with
        // baseUrl makes each episode link point at this test's station.
        station.bodies["/files/podcast.xml"] = File("stubs/station-server/files/podcast.xml").readText()
            .replace("http://localhost:8765", station.baseUrl)
        PodCastService.reload()
        PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        entries.forEach { tapRow(root, it) }
        // texts() lays the screen out 2400 pixels tall, so all episode rows are shown; they arrive
        // from another thread, hence the wait.
        waitFor("the episodes") { texts(root, R.id.podcast_title_tv).isNotEmpty() }
        assertEquals(listOf("Episode 2: Hope", "Episode 1: Faith"), texts(root, R.id.podcast_title_tv))
        assertEquals(View.GONE, root.findViewById<View>(R.id.prgLoading).visibility)
    }

    /** The intents sent to PlayerService since the last call. */
    private fun sent(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedService }.toList()
            .onEach { assertEquals(PlayerService::class.java.name, it.component?.className) }

    private fun state(state: PlayerState.State) {
        PlayerStateService.updateState(PlayerState(ContentType.PodCast, state))
        // Idling the main looper lets the UI react to the new state before the next assertion.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun onDemandEntryListsTheEpisodesAndATapPlaysOne() {
        open("On Demand")
        assertEquals(listOf("On hope.", "Wed, 10 Dec 2025 06:00:00 +0000"), texts(root, R.id.podcast_desc_tv))
        // Discards the intents sent while the activity started, so the tap below is the only
        // source of the next one.
        sent()

        tapRow(root, "Episode 2: Hope")
        val play = sent().single()
        assertEquals(PlayerAction.Play, play.getSerializableExtra("EXTRA_ACTION"))
        assertEquals(ContentType.PodCast, play.getSerializableExtra("EXTRA_CONTENT_TYPE"))
        assertEquals("${station.baseUrl}/files/sample.mp3", play.getStringExtra("EXTRA_SOURCE_URL"))
        assertEquals("Episode 2: Hope", play.getStringExtra("EXTRA_PODCAST_TITLE"))
        // The mini player shows the tapped episode's title and description.
        assertEquals(listOf("Episode 2: Hope"), texts(root, R.id.title_tv))
        assertEquals(listOf("On hope."), texts(root, R.id.desc_tv))
        shot(root, "podcast_list")
    }

    @Test
    fun expandableEntryOpensTheChosenSection() {
        open("Shows", "Evening Show")
        assertEquals("Evening Show", main.title)
    }

    @Test
    fun miniPlayerFollowsProgressSeeksPausesResumesAndCloses() {
        open("On Demand")
        tapRow(root, "Episode 1: Faith")
        sent()
        state(PlayerState.State.Playing)
        assertEquals(true, sent().single().getBooleanExtra("EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES", false))

        // Position 65 000 ms and duration 240 000 ms: the bar takes the duration as max and the
        // position as progress, and the label shows 1:05 of 4:00 as 01:05 / 04:00.
        EventBus.getDefault().post(UpdateEvent(65_000, 240_000))
        val bar = root.findViewById<SeekBar>(R.id.track_prg_bar)
        assertEquals(240_000 to 65_000, bar.max to bar.progress)
        assertEquals(listOf("01:05 / 04:00"), texts(root, R.id.progress_tv))

        // The drag is replayed through the listener the shadow exposes; start, the progress change
        // and stop together must yield one SeekTo carrying the bar's progress as a long extra.
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = 120_000
        drag.onStopTrackingTouch(bar)
        val seek = sent().single()
        assertEquals(PlayerAction.SeekTo to 120_000L, seek.getSerializableExtra("EXTRA_ACTION") to seek.getLongExtra("EXTRA_SEEK_TO_POSITION", -1))

        root.findViewById<View>(R.id.play_state_btn).performClick()
        assertEquals(PlayerAction.Pause, sent().single().getSerializableExtra("EXTRA_ACTION"))
        // With the state set to Paused, the same button sends Resume instead of Pause.
        state(PlayerState.State.Paused)
        root.findViewById<View>(R.id.play_state_btn).performClick()
        assertEquals(PlayerAction.Resume, sent().single().getSerializableExtra("EXTRA_ACTION"))

        root.findViewById<View>(R.id.close_btn).performClick()
        assertEquals(PlayerAction.Stop, sent().single().getSerializableExtra("EXTRA_ACTION"))
        // texts() keeps only shown views, so an empty list means the mini player's title is no
        // longer visible.
        assertEquals(emptyList<String>(), texts(root, R.id.title_tv))
    }
}
