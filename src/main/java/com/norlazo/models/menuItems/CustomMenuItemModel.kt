/*
 * MenuItemModel subclass like the verse item: title, pageType and iconKey plus a required non-null
 * feedURL.
 */
package com.norlazo.models.menuItems

data class CustomMenuItemModel(override val title: String, override val pageType: PageType, override val iconKey: String, val feedURL: String) : MenuItemModel()
