/*
 * Both tests run against their own TestStation, closed by use, and select station 0 to load the
 * recent songs. The first waits for the newest song on the player, then for both rows of the
 * Recent Songs page. The second turns song2img on through ResourceOverrides and checks that the
 * search is asked and answers 404. It then serves a cover URL from the search and reloads until
 * the song takes it.
 */
package com.prinorel.core.ui.feeds

import com.prinorel.core.R
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.services.RecentSongsService
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.shot
import com.prinorel.core.ui.tapRow
import com.prinorel.core.ui.texts
import com.prinorel.core.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The station's recent songs document (RSS, the shipped recent_songs_format) reaches the player
 * page (newest song) and the RECENT_SONGS page opened from the drawer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecentSongsPageTest {

    /**
     * orEmpty lets the waits read the size before any songs have loaded.
     */
    private fun songs() = RecentSongsService.getValue().orEmpty()

    @Test
    fun playerShowsTheNewestAndTheRecentSongsPageListsThemAll() = TestStation().use { station ->
        station.useFeed(RuntimeEnvironment.getApplication())
        StationManager.changeStation(0) // chosen on an earlier launch; this also reloads the songs
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView

        waitFor("the newest song on the player") { texts(root, R.id.track_title_tv) == listOf("Amazing Grace") }
        assertEquals(listOf("Choir of Sample"), texts(root, R.id.track_artist_tv))

        tapRow(root, "Recent Songs")
        waitFor("the song rows") { texts(root, R.id.song_title_tv).isNotEmpty() }
        assertEquals(listOf("Amazing Grace", "Rock & Roll"), texts(root, R.id.song_title_tv))
        assertEquals(listOf("Choir of Sample", "The Testers"), texts(root, R.id.song_artist_tv))
        shot(root, "recent_songs")
    }

    @Test
    fun song2imgOnFillsTheThumbnailFromTheSearchAndA404LeavesItEmpty() = TestStation().use { station ->
        ResourceOverrides.bools[R.bool.use_song2img] = true
        ResourceOverrides.strings[R.string.song2img_url] = "${station.baseUrl}/song2img/search/"
        station.useFeed(RuntimeEnvironment.getApplication())
        // The thumbnail cache outlives a single test, so it is emptied to make the search run
        // again.
        RecentSongsService.songToThumbUrlMap.clear()

        // No image matches: the search answers 404, and "Rock & Roll" (no cover of its own) stays without one.
        StationManager.changeStation(0) // this also reloads the songs
        waitFor("the songs and the 404 answers") {
            // Waits for both songs and for at least two 404 log lines from the thumbnail callback
            // before checking.
            songs().size == 2 && ShadowLog.getLogs().count { it.tag == "RecentSongThumbnailCallback" && "404" in it.msg } >= 2
        }
        assertEquals("Rock & Roll" to null, songs()[1].let { it.title to it.thumbnail })
        val searched = station.requests().map { it.path!! }.filter { it.startsWith("/song2img/") }
        // Title and artist make up the term, encoded as a query: spaces become plus signs and the
        // ampersand becomes %26. So Rock & Roll by The Testers becomes Rock+%26+Roll+The+Testers,
        // and the failure message lists every searched path.
        assertTrue(searched.toString(), searched.any { it.startsWith("/song2img/search/?term=Rock+%26+Roll+The+Testers&out=url") })

        val cover = "${station.baseUrl}/files/cover.png"
        // The search now answers with the cover's URL as its body, and the reload asks again.
        station.bodies["/song2img/search/"] = cover
        RecentSongsService.reload()
        waitFor("the thumbnail") { songs().getOrNull(1)?.thumbnail == cover }
        // The cache key is the song's toString with no thumbnail set.
        assertEquals(cover, RecentSongsService.songToThumbUrlMap[RecentSong("Rock & Roll", "The Testers", null).toString()])
        ResourceOverrides.clear()
    }
}
