/*
 * MenuItemModel subclass carrying only title, pageType and iconKey; equality and copy cover
 * exactly these three.
 */
package com.norlazo.models.menuItems

data class ContactMenuItemModel(override val title: String, override val pageType: PageType, override val iconKey: String) : MenuItemModel()
