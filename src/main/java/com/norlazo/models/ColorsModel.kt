/*
 * Holds thirteen color settings as unparsed strings, alongside a nested enum of thirteen named
 * color roles; nothing here validates the strings.
 */
package com.norlazo.models

/**
 * As a data class, equals, hashCode and copy cover all thirteen strings, so changing any one color
 * yields an unequal instance.
 */
data class ColorsModel(
    val primaryColor: String,
    val secondaryColor: String,
    val menuSelectionColor: String,
    val sideMenuTextColor: String,
    val sideMenuBackgroundColor: String,
    val sideMenuLogoBackgroundColor: String,
    val sideMenuSelectedTextColor: String,
    val playerAlbumTitleColor: String,
    val playerAlbumSubTitleColor: String,
    val playerControlsTintColor: String,
    val featuredMenuItemTextColor: String,
    val moreMenuBackgroundColor: String,
    val moreMenuTextColor: String
) {
    /**
     * The constants carry no values of their own.
     */
    enum class Type {
        Primary,
        Secondary,
        NavDrawerSelectedBg,
        NavDrawerText,
        NavDrawerSelectedText,
        NavDrawerBackground,
        NavDrawerLogoBackground,
        PlayerTitle,
        PlayerSubTitle,
        PlayerControlsTint,
        FeaturedMenuItemTextColor,
        MoreMenuBackgroundColor,
        MoreMenuTextColor,
    }
}
