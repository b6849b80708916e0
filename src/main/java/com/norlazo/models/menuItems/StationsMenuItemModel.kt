/*
 * Menu entry adding no fields beyond the overridden title, page type and icon key.
 */
package com.norlazo.models.menuItems

data class StationsMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
) : MenuItemModel()
