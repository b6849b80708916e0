/*
 * Menu item that adds an optional URL to the common title, type and icon.
 */
package com.norlazo.models.menuItems

data class InternalWebMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val url:String?
): MenuItemModel()
