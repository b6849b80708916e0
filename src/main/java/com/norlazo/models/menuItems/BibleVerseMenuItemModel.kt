/*
 * MenuItemModel subclass that adds a required non-null feedURL to title, pageType and iconKey;
 * equality includes feedURL.
 */
package com.norlazo.models.menuItems

data class BibleVerseMenuItemModel(override val title: String, override val pageType:PageType, override val iconKey:String, val feedURL: String) : MenuItemModel()
