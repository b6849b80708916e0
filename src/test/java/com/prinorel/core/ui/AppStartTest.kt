package com.prinorel.core.ui

import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.MultiStationsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from its launcher as a user would: the splash, then MainActivity on its first
 * page, the Stations page of a first launch. Also the README's start command; it writes
 * target/screens/splash.png and start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun splashOpensMainActivityOnTheStationsPage() {
        StationManager.setStationNotChosen(true) // no station saved yet (StationManager outlives a test)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash.window.decorView, "splash")

        // The feed fetch fails or answers on another thread; the splash still goes on after 2 s.
        val main = handOver(splash)
        // Lets MainActivity finish setting up its first page before the shot and the check.
        idle()
        shot(main.window.decorView, "start")
        // With no station chosen yet, the first page is the Stations list rather than the player.
        assertTrue(page(main) is MultiStationsFragment)
    }
}
