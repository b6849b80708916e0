package com.prinorel.core.ui

import android.content.Intent
import android.view.View
import com.prinorel.core.ui.feeds.layout
import com.prinorel.core.ui.feeds.shot
import android.view.ViewGroup
import android.widget.TextView
import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.services.PlayerService
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.StationManager
import com.prinorel.core.services.idleUntil
import com.prinorel.core.services.resetPlayback
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.SharedPrefsHelper
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The drawer's "Stations" page: both stations listed, a pick is saved and MainActivity restarts on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val station = TestStation()

    @After
    fun tearDown() = station.close()

    @Test
    fun pickingAStationSavesItRestartsOnItAndReplaysThePlayingRadio() {
        station.useFeed(app)
        resetPlayback()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        layout(main.window.decorView, 2400)
        textViews(main.window.decorView).first { it.text == "Stations" }.clickableParent().performClick()
        ShadowLooper.idleMainLooper()
        layout(main.window.decorView)
        val rows = textViews(main.window.decorView).filter { it.id == R.id.station_selector_btn }
        assertEquals(listOf("Playing", "Play"), rows.map { it.text.toString() })
        assertTrue(idleUntil { requested().contains("/files/logo2.png") })
        shot(main.window.decorView, "stations")

        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        rows[1].performClick()
        assertEquals(1, StationManager.getCurrentStation().stationInd)
        assertEquals(1, SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, -1))
        // The radio was playing, so it restarts on the new station's stream.
        val replay = shadowOf(app).nextStartedService
        assertEquals("${station.baseUrl}/files/stream2.mp3", replay.getStringExtra(PlayerService.EXTRA_SOURCE_URL))

        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        val next = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Sample Gospel", next.title)
        shot(next.window.decorView, "station2")
    }

    private val seen = mutableListOf<String>()
    private fun requested(): List<String> {
        generateSequence { station.server.takeRequest(0, TimeUnit.SECONDS)?.path }.forEach { seen.add(it) }
        return seen
    }

    private fun View.clickableParent(): View = if (hasOnClickListeners()) this else (parent as View).clickableParent()

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }


}
