package com.prinorel.core.services

import com.prinorel.core.ui.idle
import com.prinorel.core.ui.waitFor
import com.norlazo.FeedManager
import com.prinorel.core.R
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.SplashActivity
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The splash fetches app_feed_url (here a MockWebServer set in the strings): a feed that parses
 * replaces the model and is saved, anything else keeps the current one; the splash goes on always.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRefreshTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * FeedManager saves a feed that parses to this file.
     */
    private val saved get() = File(app.filesDir, "APP_FEED")

    @After
    fun tearDown() {
        server.shutdown()
        ResourceOverrides.clear()
    }

    /** Starts the splash on [reply] and checks it hands over to MainActivity. */
    private fun splashOn(reply: MockResponse) {
        // This must be set before the splash is built, because the splash reads the URL from its
        // strings.
        ResourceOverrides.strings[R.string.app_feed_url] = server.url("/feed.json").toString()
        server.enqueue(reply)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the splash to open MainActivity") { shadowOf(splash).nextStartedActivity != null }
        // takeRequest blocks until the fetch arrives and proves the splash asked for the
        // overridden path.
        assertEquals("/feed.json", server.takeRequest().path)
    }

    @Test
    fun aFeedThatParsesIsSavedAnythingElseKeepsTheCurrentOne() {
        // A new process starts with a fresh subject (an earlier test may have left a feed in this one).
        AppFeedService.appFeedSubject = BehaviorSubject.create()
        // This is the model before any fetch, so the test can check that a bad answer leaves the
        // same object in place.
        val bundled = FeedManager.appModel
        // A body that is not a feed neither replaces the model nor creates the saved file.
        splashOn(MockResponse().setBody("<html>Service unavailable</html>"))
        assertSame(bundled, FeedManager.appModel)
        assertFalse(saved.exists())

        val update = File("src/main/assets/app_feed.json").readText().replace("Sample Radio\"", "Sample Radio New\"")
        splashOn(MockResponse().setBody(update))
        assertEquals("Sample Radio New", FeedManager.appModel?.appName)
        // The saved text is exactly the body as received.
        assertEquals(update, saved.readText())

        // A 500 answer keeps the last feed that parsed.
        splashOn(MockResponse().setResponseCode(500))
        assertEquals("Sample Radio New", FeedManager.appModel?.appName)

        // A failed fetch does not stop a later one from arriving.
        splashOn(MockResponse().setBody(update.replace("Sample Radio New\"", "Sample Radio Newer\"")))
        assertEquals("Sample Radio Newer", FeedManager.appModel?.appName)
    }

    @Test
    fun leavingTheSplashWithBackBeforeTheFeedOpensNothing() {
        ResourceOverrides.strings[R.string.app_feed_url] = server.url("/feed.json").toString()
        // The answer is held back 500 ms, so back and destroy happen before it arrives.
        server.enqueue(MockResponse().setBody(File("src/main/assets/app_feed.json").readText()).setHeadersDelay(500, TimeUnit.MILLISECONDS))
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        waitFor("the feed to be answered") { server.requestCount == 1 }
        // About 3 s of sleeping and idling gives a late answer time to be handled. None of it may
        // start an activity.
        repeat(30) { Thread.sleep(100); idle() }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
