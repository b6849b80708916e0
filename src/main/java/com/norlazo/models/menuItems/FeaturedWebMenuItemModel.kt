/*
 * Menu item adding an optional URL and optional featured details to the common fields.
 */
package com.norlazo.models.menuItems

import com.norlazo.models.FeaturedWebMoreInfo

data class FeaturedWebMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val url:String?,
    val moreInfo:FeaturedWebMoreInfo?
)
    : MenuItemModel()
