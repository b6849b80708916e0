/*
 * Turns the colour settings in the shared FeedManager.appModel into Android colour ints for named
 * parts of the UI. getPrimaryColor and getSecondaryColor are shortcuts into getColor, which picks
 * the matching hex string for a ColorsModel.Type and parses it. The model is read again on each
 * call, so the results follow whatever model is loaded at that moment.
 */
package com.norlazo.utils

import android.graphics.Color
import com.norlazo.FeedManager
import com.norlazo.models.ColorsModel

object AppColorHelper {

    @JvmStatic
    fun getPrimaryColor(): Int = getColor(ColorsModel.Type.Primary)

    @JvmStatic
    fun getSecondaryColor(): Int = getColor(ColorsModel.Type.Secondary)

    @JvmStatic
    fun getColor(type: ColorsModel.Type): Int {
        // The when is used as a value and has no else branch, so any new ColorsModel.Type needs
        // its own branch here. A missing app model or colours block gives null.
        val colorString = when (type) {
            ColorsModel.Type.Primary ->
                FeedManager.appModel?.colors?.primaryColor
            ColorsModel.Type.Secondary ->
                FeedManager.appModel?.colors?.secondaryColor
            ColorsModel.Type.NavDrawerSelectedBg ->
                FeedManager.appModel?.colors?.menuSelectionColor
            ColorsModel.Type.NavDrawerText ->
                FeedManager.appModel?.colors?.sideMenuTextColor
            ColorsModel.Type.NavDrawerSelectedText ->
                FeedManager.appModel?.colors?.sideMenuSelectedTextColor
            ColorsModel.Type.NavDrawerLogoBackground ->
                FeedManager.appModel?.colors?.sideMenuLogoBackgroundColor
            ColorsModel.Type.NavDrawerBackground ->
                FeedManager.appModel?.colors?.sideMenuBackgroundColor
            ColorsModel.Type.PlayerTitle ->
                FeedManager.appModel?.colors?.playerAlbumTitleColor
            ColorsModel.Type.PlayerSubTitle ->
                FeedManager.appModel?.colors?.playerAlbumSubTitleColor
            ColorsModel.Type.PlayerControlsTint ->
                FeedManager.appModel?.colors?.playerControlsTintColor
            ColorsModel.Type.FeaturedMenuItemTextColor ->
                FeedManager.appModel?.colors?.featuredMenuItemTextColor
            ColorsModel.Type.MoreMenuBackgroundColor ->
                FeedManager.appModel?.colors?.moreMenuBackgroundColor
            ColorsModel.Type.MoreMenuTextColor ->
                FeedManager.appModel?.colors?.moreMenuTextColor
        }
        // Missing or empty values give white. Stored values have no leading '#', so one is added:
        // "FF0000" parses to opaque red. A string that Color.parseColor rejects gives magenta.
        return when {
            colorString.isNullOrEmpty() -> Color.WHITE
            else -> try {
                Color.parseColor("#$colorString")
            } catch (e: IllegalArgumentException) {
                Color.MAGENTA
            }
        }
    }
}
