/*
 * Menu item that adds an optional external URL to the common fields.
 */
package com.norlazo.models.menuItems

data class ExternalWebMenuItemModel(
    override val title:String,
    override val pageType: PageType,
    override val iconKey:String,
    val url:String?
): MenuItemModel()
