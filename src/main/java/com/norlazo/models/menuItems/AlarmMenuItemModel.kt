/*
 * MenuItemModel subclass carrying only the inherited title, pageType and iconKey; data-class
 * equality compares all three.
 */
package com.norlazo.models.menuItems

data class AlarmMenuItemModel(override val title: String, override val pageType: PageType, override val iconKey: String) : MenuItemModel()
