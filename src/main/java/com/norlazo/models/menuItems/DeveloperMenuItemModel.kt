package com.norlazo.models.menuItems

/**
 * Developer entry, carrying only the fields shared by all menu items.
 */
data class DeveloperMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String
) : MenuItemModel()
