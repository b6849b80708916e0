/*
 * Drives ChromeCastPlayerService's static members with no cast device present. isSupported is
 * false here, so a radio Play still starts the local PlayerService. getStreamMediaInfo builds the
 * cast media from whatever content is current: first the first station's live stream, then the
 * podcast given to setPodCastToCast. chromeCastStateChange maps receiver states into
 * PlayerStateService, and onSessionEnded clears the cast flag there. The podcast is cleared at the
 * end because this static state outlives the test.
 */
package com.prinorel.core.services

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState.State
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireRadioAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cast: the media sent to a receiver, the receiver's states mirrored, and local playback with no device. */
@RunWith(RobolectricTestRunner::class)
class ChromeCastPlayerServiceTest {

    @Test
    fun castMediaAndStatesWhileWithoutADevicePlaybackStaysLocal() {
        val app = RuntimeEnvironment.getApplication()
        TestStation().use { station ->
            station.useFeed(app)
            // Puts the radio on station 0, whose stream and name the radio media below is expected
            // to carry.
            resetPlayback()
            assertFalse(ChromeCastPlayerService.isSupported())
            // fireRadioAction builds and starts the intent; the shadow application records it
            // instead of running the service.
            fireRadioAction(PlayerAction.Play)
            assertEquals(PlayerService::class.java.name, shadowOf(app).nextStartedService.component?.className)

            val radio = ChromeCastPlayerService.getStreamMediaInfo()
            // A station stream is sent as a live stream, while a podcast is sent as buffered
            // below.
            assertEquals(MediaInfo.STREAM_TYPE_LIVE, radio.streamType)
            assertEquals("${station.baseUrl}/files/stream1.mp3", radio.contentId)
            assertEquals("Sample FM", radio.metadata?.getString(MediaMetadata.KEY_TITLE))

            // Only the title ("Episode 1") and the file URL of this Podcast are checked below.
            ChromeCastPlayerService.setPodCastToCast(Podcast("Episode 1", "First", null, "${station.baseUrl}/files/sample.mp3"))
            val podcast = ChromeCastPlayerService.getStreamMediaInfo()
            assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, podcast.streamType)
            assertEquals("${station.baseUrl}/files/sample.mp3", podcast.contentId)
            assertEquals("Episode 1", podcast.metadata?.getString(MediaMetadata.KEY_TITLE))

            // Applies each receiver state in turn and snapshots the shared player state after each
            // one.
            val mirrored = listOf(MediaStatus.PLAYER_STATE_LOADING, MediaStatus.PLAYER_STATE_PLAYING,
                MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.PLAYER_STATE_IDLE).map {
                ChromeCastPlayerService.chromeCastStateChange(it)
                PlayerStateService.value!!.let { s -> Triple(s.contentType, s.state, s.viaChromeCast) }
            }
            // All four snapshots carry the podcast content type and viaChromeCast true, because a
            // podcast is set while the states arrive.
            assertEquals(listOf(State.Loading, State.Playing, State.Paused, State.Idle).map { Triple(ContentType.PodCast, it, true) }, mirrored)

            ChromeCastPlayerService.onSessionEnded()
            // Ending the session leaves the state in place but no longer marked as coming from
            // cast.
            assertFalse(PlayerStateService.value!!.viaChromeCast)
            // Clears the static podcast so later tests build radio media again.
            ChromeCastPlayerService.setPodCastToCast(null)
        }
    }
}
