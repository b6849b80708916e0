/*
 * Menu entry holding lists of SocialItem values.
 */
package com.norlazo.models.menuItems

import com.norlazo.models.SocialItem

data class SocialMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    @Deprecated("replaced by items")
    val socialButtons: List<SocialItem>,
    val items: List<SocialItem>,
) : MenuItemModel()
