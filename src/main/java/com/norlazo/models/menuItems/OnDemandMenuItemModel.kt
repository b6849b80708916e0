/*
 * Menu item adding an optional background image URL and a required, non-null list of sections.
 */
package com.norlazo.models.menuItems

import com.norlazo.models.OnDemandItem

data class OnDemandMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val backgroundImageURL:String?,
    val sections:List<OnDemandItem>
)
    : MenuItemModel()
