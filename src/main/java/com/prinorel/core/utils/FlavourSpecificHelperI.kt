/*
 * Contract for choosing the fragment shown for a menu item; the result may be null.
 */
package com.prinorel.core.utils

import com.norlazo.models.menuItems.MenuItemModel
import com.prinorel.core.ui.fragments.BaseMenuFragment

interface FlavourSpecificHelperI {
    fun getPageFragment(menuItem: MenuItemModel): BaseMenuFragment?
}
