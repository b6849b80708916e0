/*
 * Menu entry whose nullable moreInfo carries the shout-out URLs and name-request flag.
 */
package com.norlazo.models.menuItems

data class ShoutOutMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val moreInfo: ShoutOutInfoModel?,
) : MenuItemModel()
