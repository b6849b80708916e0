/*
 * MenuItemModel subclass carrying only title, pageType and iconKey; two instances are equal when
 * all three match.
 */
package com.norlazo.models.menuItems

data class CassetteMenuItemModel(override val title: String, override val pageType:PageType, override val iconKey:String) : MenuItemModel()
