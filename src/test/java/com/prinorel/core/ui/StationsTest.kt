/*
 * Drives two MainActivity instances in turn. The first, with no station chosen, must show the
 * Stations page and start no service on Play. A tap on its second row must save index 1 and ask
 * for a restart. The activity built from that restart intent must send the second station's stream
 * to PlayerService. Singleton state is set before the first activity is built.
 */
package com.prinorel.core.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.services.PlayerService
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.MultiStationsFragment
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.utils.SharedPrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * First launch with several stations: the Stations page opens by itself and nothing plays until a
 * pick, which is saved and restarts MainActivity on that station, where play works.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val station = TestStation()

    /**
     * Runs after every test, failed ones too, so each test's station is closed.
     */
    @After
    fun tearDown() = station.close()

    @Test
    fun firstLaunchOpensStationsAndAPickIsSavedRestartsOnItAndPlays() {
        station.useFeed(app)
        // PlayerStateService keeps its state across tests, so an Idle state with no content is set
        // before the activity reads it.
        PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
        // No station saved yet, as on a first launch (StationManager outlives a single test).
        StationManager.setStationNotChosen(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(page(main) is MultiStationsFragment)
        // Lays the decor view out at 480 by 800 so the list creates its row views; two Play labels
        // mean the feed lists two stations.
        layout(main.window.decorView)
        val rows = views(main.window.decorView).filterIsInstance<TextView>().filter { it.id == R.id.station_selector_btn }
        assertEquals(listOf("Play", "Play"), rows.map { it.text.toString() })
        // Logos load on other threads, so the screenshot waits until the second one has been
        // requested from the station.
        waitFor("the second logo") { station.requests().any { it.path == "/files/logo2.png" } }
        shot(main.window.decorView, "stations")
        fireRadioAction(PlayerAction.Play)
        // Without a pick, the Play action must start no service.
        assertNull(shadowOf(app).nextStartedService)

        // The pick of index 1 is checked both in StationManager and in the saved preference, whose
        // -1 default tells a missing key apart from station 0.
        rows[1].performClick()
        assertEquals(1, StationManager.getCurrentStation().stationInd)
        assertEquals(1, SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, -1))
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // Both flags together make the restart replace the whole task with the new MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        val next = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Sample Gospel", next.title)
        shot(next.window.decorView, "station2")
        // On the restarted activity the play button sends Play with the second station's stream,
        // so the URL ends in stream2.mp3.
        next.findViewById<View>(R.id.playing_state_btn).performClick()
        val play = shadowOf(app).nextStartedService
        assertEquals(PlayerAction.Play to "${station.baseUrl}/files/stream2.mp3",
            play.getSerializableExtra(PlayerService.EXTRA_ACTION) to play.getStringExtra(PlayerService.EXTRA_SOURCE_URL))
    }
}
