package com.prinorel.core.network

import com.prinorel.core.R
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.TestStation
import com.prinorel.core.network.requests.BaseRequest
import com.prinorel.core.network.requests.GetPodcastsRequest
import com.prinorel.core.network.requests.GetRecentSongsRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each recent_songs_format, switched in the app's strings, read by GetRecentSongsRequest from
 * the sample document of that format: newest first, with title, artist and cover where given;
 * an error status goes to onError.
 */
@RunWith(RobolectricTestRunner::class)
class GetRecentSongsRequestTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own server, shut in
     * tearDown.
     */
    private val station = TestStation()

    @After
    fun tearDown() {
        station.close()
        // This resets recent_songs_format so the next test reads the app's shipped value.
        ResourceOverrides.clear()
    }

    /** The songs as "title/artist/has cover" lines (no cover: a null thumbnailUrl, never ""). */
    private fun fetch(format: String, file: String): List<String> {
        // The request takes its format from the app's strings, so the override must be in place
        // before it runs.
        ResourceOverrides.strings[R.string.recent_songs_format] = format
        val done = CountDownLatch(1)
        var songs: RecentSongsInterface? = null
        GetRecentSongsRequest("${station.baseUrl}/files/$file")
            .addCallback(object : RequestCallback<RecentSongsInterface> {
                override fun onSuccess(result: RecentSongsInterface) {
                    songs = result
                    done.countDown()
                }

                // An error only releases the latch. songs stays null, so the !! below fails this
                // fetch.
                override fun onError(e: Exception) = done.countDown()
            }).execute()
        // If no callback comes within 10 s, await simply returns, and the null songs fails below.
        done.await(10, TimeUnit.SECONDS)
        return songs!!.fetchSongs()!!.map { "${it.title}/${it.artist}/${it.thumbnailUrl != null}" }
    }

    /**
     * The second song has no cover in every sample. Only the first song's cover depends on the
     * format.
     */
    private fun expected(cover: Boolean = true) =
        listOf("Amazing Grace/Choir of Sample/$cover", "Rock and Roll/The Testers/false")

    /** RSS, the shipped format, is read on the way to the screens in RecentSongsPageTest. */
    @Test
    fun eachOtherFormatReadsItsSampleNewestFirst() {
        val formats = listOf(
            Triple("RSMediaRecentSongs", "recent_rsmedia.xml", expected()),
            Triple("RSMediaAltRecentSongs", "recent_rsmedia_alt.xml", expected(cover = false)),
            Triple("RSMediaAlt2RecentSongs", "recent_rsmedia_alt2.xml", expected()),
            Triple("YpCdnStream1", "recent_ypcdn.json", expected()),
            Triple("SNS", "recent_sns.xml", expected())
        )
        // The format name is the assert message, so a failure names the format that broke.
        for ((format, file, songs) in formats) assertEquals(format, songs, fetch(format, file))
    }

    /** A missing document (404) reaches onError, for the songs and for a podcast feed alike. */
    @Test
    fun anErrorStatusGoesToOnError() {
        // This returns null when onSuccess fired instead, so an unexpected success fails the
        // assert with null.
        fun <T> errorOf(request: BaseRequest<T>): String? {
            val done = CountDownLatch(1)
            var error: Exception? = null
            request.addCallback(object : RequestCallback<T> {
                override fun onSuccess(result: T) = done.countDown()
                override fun onError(e: Exception) {
                    error = e
                    done.countDown()
                }
            }).execute()
            done.await(10, TimeUnit.SECONDS)
            return error?.message
        }
        // No file by this name exists, so TestStation answers 404.
        val missing = "${station.baseUrl}/files/missing.xml"
        assertEquals("Recent songs request failed with HTTP 404", errorOf(GetRecentSongsRequest(missing)))
        assertEquals("Podcasts request failed with HTTP 404", errorOf(GetPodcastsRequest(missing)))
    }
}
