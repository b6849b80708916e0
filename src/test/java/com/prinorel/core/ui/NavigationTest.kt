/*
 * Runs MainActivity under Robolectric in its two navigation layouts and checks which page each
 * menu choice opens. With default resources, every menu item of station 0 sits in a start-side
 * drawer. With the bottom-bar flag forced through ResourceOverrides, the first items become tabs
 * and the rest move to an end-side drawer that More toggles. Overrides and launch flags are set
 * before each buildActivity call, because the activity reads them while it starts.
 */
package com.prinorel.core.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.R as DrawerR
import com.norlazo.models.menuItems.PageType
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.AlarmFragment
import com.prinorel.core.ui.fragments.NoticesFragment
import com.prinorel.core.ui.fragments.RadioPlayerFragment
import com.prinorel.core.ui.fragments.RecentSongsFragment
import com.prinorel.core.ui.fragments.SleepTimerFragment
import com.prinorel.core.ui.views.DrawerSocialButtonsView
import com.prinorel.core.ui.views.NavHeaderView
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp") // tall enough for every drawer row and its footer
class NavigationTest {

    @Test
    fun standardDrawerHoldsEveryItemUnderTheHeaderAndOpensTheTappedPage() {
        StationManager.changeStation(0) // a station was chosen on an earlier launch
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val root = main.window.decorView
        // Without the bottom-bar override, the bar stays out of sight and the drawer carries all
        // navigation.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btmNavBar).visibility)
        // The menu panel is taken as the layout's second child, and its START gravity below
        // confirms it is the left-hand drawer.
        val slider = root.findViewById<DrawerLayout>(DrawerR.id.material_drawer_layout).getChildAt(1)
        assertEquals(Gravity.START, (slider.layoutParams as DrawerLayout.LayoutParams).gravity)
        assertTrue(views(slider).any { it is NavHeaderView })
        // Collects the titles that have no matching text in the panel, so a failure names the
        // absent items instead of giving a bare false.
        val missing = AppModelHelper.getMenuItemsByStation(0)!!.map { it.title }.filter { findText(slider, it).isEmpty() }
        assertEquals(emptyList<String>(), missing)
        assertTrue(page(main) is RadioPlayerFragment)

        tapRow(root, "Alarm")
        assertTrue(page(main) is AlarmFragment)
        tapRow(root, "Browser")
        // The Browser row leaves the app by starting a view intent instead of swapping the
        // fragment; pairing action with data checks both in one assertion.
        val browser = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.example.com/", browser.action to browser.dataString)
    }

    @Test
    fun bottomBarHasThreeTabsAndMoreTogglesTheDrawerWithTheRest() {
        ResourceOverrides.bools[R.bool.config_bottom_nav] = true
        // Opened from a notification, the bar leaves the Notices page open.
        RadioServersSkinsApp.wasLaunchedFromNotification = true
        val fromNotice = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(page(fromNotice) is NoticesFragment)

        // This launch expects the radio player again, so the first launch must have used up the
        // notification flag set above.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val bar = main.findViewById<BottomNavigationView>(R.id.btmNavBar)
        assertEquals(View.VISIBLE, bar.visibility)
        val items = AppModelHelper.getMenuItemsByStation(0)!!
        val tabs = (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }
        // Tabs are the first three menu titles plus the More label, so anything from the fourth
        // item on belongs in the drawer.
        assertEquals(items.take(3).map { it.title } + main.getString(R.string.more), tabs)
        assertTrue(page(main) is RadioPlayerFragment)

        // Bar item ids are the page types' ids, so selecting items[1] by its page id shows that
        // page.
        bar.selectedItemId = items[1].pageType.id
        idle()
        assertTrue(page(main) is RecentSongsFragment)

        // "More" toggles the right-hand drawer: open, closed, open.
        val drawer = main.window.decorView.findViewById<DrawerLayout>(DrawerR.id.material_drawer_layout)
        val shown = (1..3).map {
            bar.selectedItemId = PageType.MORE.id
            settle(main.window.decorView)
            drawer.isDrawerVisible(Gravity.END)
        }
        assertEquals(listOf(true, false, true), shown)
        val more = drawer.getChildAt(1) // the right-hand slider: the rest of the menu, social footer
        assertEquals(Gravity.END, (more.layoutParams as DrawerLayout.LayoutParams).gravity)
        assertTrue(views(more).any { it is DrawerSocialButtonsView })
        // items[2] is the third tab, so the drawer must skip it, while items[3] is the first item
        // left over for it; station 0 therefore needs at least four items.
        assertTrue(findText(more, items[2].title).isEmpty() && findText(more, items[3].title).isNotEmpty())

        tapRow(more, "Sleep Timer")
        assertTrue(page(main) is SleepTimerFragment)

        // A station with only two pages gets two tabs and "More".
        val two = items.take(2).map { it.title } + main.getString(R.string.more)
        (items as MutableList).subList(2, items.size).clear()
        // The new activity is expected to see the trimmed list, which leaves two tabs plus More.
        val short = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<BottomNavigationView>(R.id.btmNavBar)
        assertEquals(two, (0 until short.menu.size()).map { short.menu.getItem(it).title.toString() })
        ResourceOverrides.clear()
    }

    /** The drawer slides while it is drawn: draws the screen until the slide is over. */
    private fun settle(root: View) = repeat(20) {
        // Each pass draws the whole decor view into a bitmap of its own size, which lets the
        // drawer's slide move forward; twenty passes bound the wait.
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
        idle()
    }
}
