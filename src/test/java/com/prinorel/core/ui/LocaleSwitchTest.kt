package com.prinorel.core.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.norlazo.FeedManager
import com.prinorel.core.R
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.TestStation
import com.prinorel.core.services.AppFeedService
import com.prinorel.core.services.StationManager
import com.yariksoffice.lingver.Lingver
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocaleSwitchTest {

    @Test
    fun switchingLanguageStoresItReloadsTheFeedAndRestartsAtTheSplash() = TestStation().use { station ->
        // The feed URL of each language (feed.json, feed_es.json) leads to the test station.
        ResourceOverrides.host = station.baseUrl
        // A new BehaviorSubject, because one carried over from an earlier test would replay its
        // last feed to this splash.
        AppFeedService.appFeedSubject = BehaviorSubject.create() // a new process's subject
        StationManager.changeStation(0) // a station picked, as the first launch asks
        // English: the splash fetches the English feed; the toolbar offers ES; a tap switches.
        val main = handOver(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        idle()
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.locale_switch_es).isVisible && !menu.findItem(R.id.locale_switch_en).isVisible)
        // The delay holds the restarted splash on its "please wait" text long enough to read it in
        // Spanish.
        station.delays["/files/feed_es.json"] = 2_000 // the Spanish feed answers a moment later
        menu.findItem(R.id.locale_switch_es).actionView!!.findViewById<View>(R.id.action_btn_es).performClick()
        assertEquals("es", Lingver.getInstance().getLanguage())
        assertEquals("Radio de Muestra", FeedManager.appModel?.appName)
        assertTrue(main.isFinishing)
        val splash = splashStartedBy(main)
        val wait = splash.findViewById<TextView>(R.id.splash_pls_wait)
        assertEquals(View.VISIBLE, wait.visibility)
        assertEquals("Por favor espere...", wait.text.toString())

        // The restarted splash fetches the Spanish feed, and is not handed the English one meanwhile.
        waitFor("the Spanish fetch") { station.requests().any { it.path == "/files/feed_es.json" } }
        idle()
        assertEquals("Radio de Muestra", FeedManager.appModel?.appName)
        val mainEs = handOver(splash)
        // One fetch per language: the English feed at first start and the Spanish one after the
        // switch. A second English fetch would show up in this list.
        assertEquals(listOf("/feed.json", "/files/feed_es.json"), station.requests().map { it.path!! }.filter { "feed" in it })
        assertEquals("Radio de Muestra", FeedManager.appModel?.appName)

        // Spanish: the player names the Spanish feed's station; the toolbar now offers EN; the
        // drawer header's toggle switches back.
        idle()
        assertEquals("Muestra FM", mainEs.title)
        val menuEs = mainEs.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menuEs.findItem(R.id.locale_switch_en).isVisible && !menuEs.findItem(R.id.locale_switch_es).isVisible)
        val toggle = mainEs.window.decorView.findViewById<SegmentedButtonGroup>(R.id.locale_tgl_btn)
        assertEquals(View.VISIBLE, toggle.visibility)
        // In the drawer header's toggle, the first segment is English.
        toggle.getChildAt(0).performClick()
        assertEquals("en", Lingver.getInstance().getLanguage())
        assertEquals("Sample Radio", FeedManager.appModel?.appName)
        assertEquals("Please wait…", splashStartedBy(mainEs).findViewById<TextView>(R.id.splash_pls_wait).text.toString())
        // The host override lives outside this test and would reach later tests if it were not
        // cleared.
        ResourceOverrides.clear()
    }

    /**
     * Checks that the activity asked for the splash next. It then builds that splash from the very
     * intent it was started with, as the system would.
     */
    private fun splashStartedBy(activity: Activity): Activity {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // setup() runs the splash through create, start and resume, so its view is filled in.
        return Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
    }
}
