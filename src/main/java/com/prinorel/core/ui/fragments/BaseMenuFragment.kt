/*
 * Gives BaseFragment subclasses a nullable, externally settable menuItemModel field.
 */
package com.prinorel.core.ui.fragments

import com.norlazo.models.menuItems.MenuItemModel

abstract class BaseMenuFragment : BaseFragment() {
    var menuItemModel: MenuItemModel? = null
}
