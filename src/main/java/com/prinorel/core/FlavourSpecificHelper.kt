/*
 * Maps a menu item to the fragment that shows it by matching its exact title text. The three known
 * titles build a fragment from the item's feed URL, and any other title yields null.
 */
package com.prinorel.core

import com.norlazo.models.menuItems.CustomMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.prinorel.core.ui.fragments.BaseMenuFragment
import com.prinorel.core.ui.fragments.LinksFragment
import com.prinorel.core.ui.fragments.ProgramGuideFragment
import com.prinorel.core.utils.FlavourSpecificHelperI

class FlavourSpecificHelper : FlavourSpecificHelperI {
    override fun getPageFragment(menuItem: MenuItemModel): BaseMenuFragment? {
        // The match is case-sensitive. A matching title on an item that is not a
        // CustomMenuItemModel throws ClassCastException at the cast.
        return when (menuItem.title) {

            "Links" -> {
                LinksFragment.newInstance((menuItem as CustomMenuItemModel).feedURL)
            }

            "Program Guide" -> {
                ProgramGuideFragment.newInstance((menuItem as CustomMenuItemModel).feedURL)
            }

            "Spanish Program Guide" -> {
                ProgramGuideFragment.newInstance(
                    (menuItem as CustomMenuItemModel).feedURL,
                    "TYPE_ES"
                )
            }
            else -> null
        }
    }
}
