package com.norlazo

import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedManagerTest {

    @Test
    fun bundledFeedGivesBothStationsWithTheirMenus() {
        val context = RuntimeEnvironment.getApplication()
        FeedManager.load(context, context.getString(R.string.local_json), true)

        val stations = AppModelHelper.getStations()
        assertEquals(listOf(0, 1), stations.map { it.stationInd })
        assertEquals(listOf("Sample FM", "Sample Gospel"), stations.map { it.stationName })

        for (stationInd in 0..1) {
            val items = AppModelHelper.getMenuItemsByStation(stationInd)!!
            assertEquals(PageType.PLAYER, items[0].pageType)
            assertEquals(stationInd, (items[0] as PlayerMenuItemModel).station.stationInd)
            assertTrue(items.map { it.pageType }.containsAll(listOf(
                PageType.RECENT_SONGS, PageType.ONDEMAND, PageType.EXPANDABLE_MENU, PageType.SHOUTOUT,
                PageType.SOCIAL, PageType.CUSTOM, PageType.CONTACT)))
        }
    }
}
