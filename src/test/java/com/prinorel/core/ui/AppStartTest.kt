package com.prinorel.core.ui

import android.view.View
import com.prinorel.core.ui.feeds.layout
import com.prinorel.core.ui.feeds.shot
import android.view.ViewGroup
import android.widget.TextView
import com.norlazo.utils.AppModelHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app from its launcher as a user would: the splash, then MainActivity with the drawer
 * built from the bundled feed. Also the README's start command; it writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun splashOpensMainActivityWithTheStationMenu() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash.window.decorView, "splash")

        // The feed fetch fails or answers on another thread; the splash still goes on after 2 s.
        var next = shadowOf(splash).nextStartedActivity
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val root = main.window.decorView
        layout(root, 2400)
        val titles = mutableListOf<String>()
        collectTitles(root, titles)
        shot(root, "start")

        val expected = AppModelHelper.getMenuItemsByStation(0)!!.map { it.title }
        assertTrue("drawer $titles lacks $expected", titles.containsAll(expected.take(5)))
    }

    private fun collectTitles(view: View, into: MutableList<String>) {
        if (view is TextView && view.id == com.mikepenz.materialdrawer.R.id.material_drawer_name) {
            into.add(view.text.toString())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTitles(view.getChildAt(i), into)
    }
}
