/*
 * Bottom navigation bar built from the current station's menu items. It shows at most the first
 * three items as tabs, followed by a fixed More tab, on the app's primary color. The view
 * registers itself as its own selection listener. Selection only logs and reports the item as not
 * selected.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlazo.models.menuItems.PageType
import com.norlazo.utils.AppColorHelper
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.menuIconResFromString

import timber.log.Timber

class CustomBottomNavigationView : BottomNavigationView,
        BottomNavigationView.OnNavigationItemSelectedListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Let's fill the view with our menu items
        val menuItems = AppModelHelper.getMenuItemsByStation(StationManager.getCurrentStation().stationInd)
        // A null item list leaves the bar with no tabs at all, including no More tab.
        if (menuItems != null) {
            (0 until minOf(3, menuItems.size)).forEach {
                // Up to three menu items; a station with fewer gets fewer tabs.
                val item = menuItems[it]
                // The page type id becomes the menu item id, and the loop index sets the order.
                menu.add(Menu.NONE, item.pageType.id, it, item.title)
                        .setIcon(menuIconResFromString(item.iconKey))
            }
            // Order 3 puts More after the station items, which use orders 0 to 2.
            menu.add(Menu.NONE, PageType.MORE.id, 3, R.string.more)
                    .setIcon(R.drawable.ic_more)
        }

        // Set background color
        setBackgroundColor(AppColorHelper.getPrimaryColor())
        setOnNavigationItemSelectedListener(this)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == PageType.MORE.id) {
            Timber.d("Else")
        } else {
            Timber.d("Else")
        }
        // Returning false tells BottomNavigationView not to show the tapped item as selected.
        return false
    }
}
