/*
 * Serves a feed from a local TestStation whose pre-roll video link fails and whose audio link
 * works, then taps play and follows the chain. The video dialog opens, the audio plays to its end,
 * and only then is PlayerService started with the radio stream.
 */
package com.prinorel.core.ui

import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.services.PlayerService
import com.prinorel.core.services.resetPlayback
import com.prinorel.core.ui.fragments.VideoDialogFragment
import com.prinorel.core.utils.PlayerAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A feed with pre-roll URLs: the first play tap runs the pre-roll (video, else audio), then the radio plays. */
@RunWith(RobolectricTestRunner::class)
class PreRollTest {

    @Test
    fun playTapRunsThePreRollFallingBackFromVideoToAudioThenPlaysTheRadio() {
        val app = RuntimeEnvironment.getApplication()
        TestStation().use { station ->
            val base = station.baseUrl
            // The feed's empty audio and video fields are filled with paths on the test station,
            // and missing.mp4 is meant to fail.
            station.useFeed(app) {
                it.replace("\"audio\": \"\"", "\"audio\": \"$base/files/sample.mp3\"")
                    .replace("\"video\": \"\"", "\"video\": \"$base/files/missing.mp4\"")
            }
            // Playback is reset before launch so that the tap below is treated as the first play.
            resetPlayback()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()

            main.findViewById<android.view.View>(R.id.playing_state_btn).performClick()
            ShadowLooper.idleMainLooper()
            assertNotNull(main.supportFragmentManager.findFragmentByTag("VideoDialogFragment") as VideoDialogFragment?)
            // No service has started yet, because the radio waits for the pre-roll.
            assertNull(shadowOf(app).peekNextStartedService())

            // The video answers 404, so the audio plays to its end; then the radio starts.
            waitFor("the radio to start", 60) { shadowOf(app).peekNextStartedService() != null }
            val play = shadowOf(app).nextStartedService
            assertEquals(PlayerAction.Play, play.getSerializableExtra(PlayerService.EXTRA_ACTION))
            assertEquals("$base/files/stream1.mp3", play.getStringExtra(PlayerService.EXTRA_SOURCE_URL))
            val paths = station.requests().map { it.path!! }
            // Only the pre-roll requests are kept; distinct merges repeated fetches of a file, and
            // the order shows the video was tried before the audio.
            assertEquals(listOf("/files/missing.mp4", "/files/sample.mp3"), paths.filter { "missing" in it || "sample" in it }.distinct())
            ShadowLooper.idleMainLooper()
            // Once the pre-roll is over, the dialog fragment is expected to be gone.
            assertNull(main.supportFragmentManager.findFragmentByTag("VideoDialogFragment"))
        }
    }
}
