package com.prinorel.core.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.norlazo.FeedManager
import com.prinorel.core.R
import com.prinorel.core.services.AppFeedService
import com.prinorel.core.ui.UiSteps.idle
import com.yariksoffice.lingver.Lingver
import java.io.File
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
    fun switchingLanguageStoresItReloadsTheFeedAndRestartsAtTheSplash() {
        // English: the toolbar offers ES; a tap switches.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        AppFeedService.appFeedSubject.onNext(File("src/main/assets/app_feed.json").readText()) // fetched at start
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.locale_switch_es).isVisible && !menu.findItem(R.id.locale_switch_en).isVisible)
        menu.findItem(R.id.locale_switch_es).actionView!!.findViewById<View>(R.id.action_btn_es).performClick()

        assertEquals("es", Lingver.getInstance().getLanguage())
        assertEquals("Radio de Muestra", FeedManager.appModel?.appName)
        assertTrue(main.isFinishing)
        val splash = splashStartedBy(main)
        val wait = splash.findViewById<TextView>(R.id.splash_pls_wait)
        assertEquals(View.VISIBLE, wait.visibility)
        assertEquals("Por favor espere...", wait.text.toString())
        idle(500) // the restarted splash is not handed the feed fetched in English
        assertEquals("Radio de Muestra", FeedManager.appModel?.appName)

        // Spanish: the toolbar now offers EN; the drawer header's toggle switches back.
        val mainEs = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val menuEs = mainEs.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menuEs.findItem(R.id.locale_switch_en).isVisible && !menuEs.findItem(R.id.locale_switch_es).isVisible)
        val toggle = mainEs.window.decorView.findViewById<SegmentedButtonGroup>(R.id.locale_tgl_btn)
        assertEquals(View.VISIBLE, toggle.visibility)
        toggle.getChildAt(0).performClick()

        assertEquals("en", Lingver.getInstance().getLanguage())
        assertEquals("Sample Radio", FeedManager.appModel?.appName)
        assertEquals("Please wait…", splashStartedBy(mainEs).findViewById<TextView>(R.id.splash_pls_wait).text.toString())
    }

    private fun splashStartedBy(activity: Activity): Activity {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
    }
}
