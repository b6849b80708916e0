/*
 * Menu entry adding an optional background image URL and artwork flag.
 */
package com.norlazo.models.menuItems

data class RecentSongsMenuItemModel(
    override val title: String,
    override val pageType: PageType,
    override val iconKey: String,
    val backgroundImageURL: String?,
    val useITunesArtwork: Boolean? = false
) : MenuItemModel()
