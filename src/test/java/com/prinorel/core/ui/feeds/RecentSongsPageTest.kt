package com.prinorel.core.ui.feeds

import com.mikepenz.materialdrawer.R.id.material_drawer_name
import com.prinorel.core.R
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.network.requests.GetSongThumbnailRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.services.RecentSongThumbnailCallback
import com.prinorel.core.services.RecentSongsService
import com.prinorel.core.ui.MainActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The station's recent songs document (RSS, the shipped recent_songs_format) reaches the player
 * page (newest song) and the RECENT_SONGS page opened from the drawer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecentSongsPageTest {

    private fun songs() = RecentSongsService.getValue().orEmpty()

    @Test
    fun playerShowsTheNewestAndTheRecentSongsPageListsThemAll() = TestStation().use { station ->
        station.useFeed(RuntimeEnvironment.getApplication())
        RecentSongsService.reload()
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView

        waitFor("the newest song on the player") { texts(root, R.id.track_title_tv) == listOf("Amazing Grace") }
        assertEquals(listOf("Choir of Sample"), texts(root, R.id.track_artist_tv))

        tapRow(root, material_drawer_name, "Recent Songs")
        waitFor("the song rows") { texts(root, R.id.song_title_tv).isNotEmpty() }
        assertEquals(listOf("Amazing Grace", "Rock & Roll"), texts(root, R.id.song_title_tv))
        assertEquals(listOf("Choir of Sample", "The Testers"), texts(root, R.id.song_artist_tv))
        shot(root, "recent_songs")
    }

    @Test
    fun song2imgAnswerFillsInTheThumbnailNoMatchLeavesIt() = TestStation().use { station ->
        station.useFeed(RuntimeEnvironment.getApplication())
        RecentSongsService.reload()
        waitFor("the songs") { songs().size == 2 }
        val rock = songs()[1]
        val search = "${station.baseUrl}/song2img/search/?term=Rock+%26+Roll+The+Testers&out=url"

        lookUp(search, rock)
        assertEquals(null, songs()[1].thumbnail)

        val cover = "${station.baseUrl}/files/cover.png"
        station.bodies["/song2img/search/"] = cover
        lookUp(search, rock)
        assertEquals(cover, songs()[1].thumbnail)
        assertEquals(cover, RecentSongsService.songToThumbUrlMap[RecentSong("Rock & Roll", "The Testers", null).toString()])
    }

    /** GetSongThumbnailRequest answered into the app's RecentSongThumbnailCallback. */
    private fun lookUp(url: String, song: RecentSong) {
        val done = CountDownLatch(1)
        val callback = RecentSongThumbnailCallback(song)
        GetSongThumbnailRequest(url).addCallback(object : RequestCallback<String> {
            override fun onSuccess(result: String) = callback.onSuccess(result).also { done.countDown() }
            override fun onError(e: Exception) = callback.onError(e).also { done.countDown() }
        }).execute()
        done.await(10, TimeUnit.SECONDS)
    }
}
