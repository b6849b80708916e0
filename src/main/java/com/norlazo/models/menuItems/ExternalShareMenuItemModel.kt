/*
 * Menu item that adds optional share info to the common fields.
 */
package com.norlazo.models.menuItems

data class ExternalShareMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val info: String?
) : MenuItemModel()
