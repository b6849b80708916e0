/*
 * Reads station, menu, advert, casting and social settings from the shared FeedManager.appModel.
 * Menu items are held as one list per station, and most lookups go through getMenuItemsByStation
 * and getMenuItemModelByType, which return the first item of a page type in that station's list.
 * Methods that cast that result with a plain `as PlayerMenuItemModel` expect every station to have
 * a player item; a null result makes the cast throw.
 */
package com.norlazo.utils

import android.text.TextUtils
import com.norlazo.FeedManager
import com.norlazo.models.ChromeCastModel
import com.norlazo.models.SocialItem
import com.norlazo.models.Station
import com.norlazo.models.menuItems.BibleVerseMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.models.menuItems.SocialMenuItemModel

object AppModelHelper {

    fun getRecentSongsFeedUrl(stationInd: Int = 0): String? =
        (getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel).station.feedURL

    fun getRadioStreamUrl(stationInd: Int = 0): String? =
        (getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel).run {
            // An HLS playlist address loses its file name, so "a/live/index.m3u8" becomes
            // "a/live". Other addresses are returned unchanged.
            if (station.streamURL?.endsWith(".m3u8") == true) station.streamURL?.substringBeforeLast("/") else station.streamURL
        }

    /**
     * Counts the per-station menu lists. With no model loaded it reports 1 station.
     */
    fun getStationCount(): Int = FeedManager.appModel?.menuItems?.size ?: 1

    fun getStation(stationInd: Int): Station =
        (getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel).station

    fun getStations(): List<Station> = run {
        return (0 until getStationCount()).map { getStation(it) }
    }

    @JvmStatic
    fun getStationName(stationInd: Int): String? =
        (getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel).station.stationName

    fun getAllPodCastFeedUrls(stationInd: Int): List<String> = arrayListOf<String>().apply {
        getMenuItemsByStation(stationInd)?.filter {
            it.pageType == PageType.ONDEMAND || it.pageType == PageType.EXPANDABLE_MENU
        }?.forEach {
            // Only OnDemandMenuItemModel items carry sections. Each non-null section feed URL is
            // collected, so a station without such items, or without a menu, gives an empty list.
            if (it is OnDemandMenuItemModel) {
                it.sections.forEach { section ->
                    section.feedURL?.let { url -> add(url) }
                }
            }
        }
    }

    /**
     * get throws for an index outside the station lists. Only a missing model or menu gives null.
     */
    fun getMenuItemsByStation(stationInd: Int = 0): List<MenuItemModel>? =
        FeedManager.appModel?.menuItems?.get(stationInd)

    fun getMenuItemModelByType(stationInd: Int = 0, type: PageType): MenuItemModel? =
        getMenuItemsByStation(stationInd)?.run {
            // The return inside forEach leaves the whole function with the first match. The null
            // is reached only when nothing matches.
            forEach { if (it.pageType == type) return it }
            null
        }

    fun getPreRollAudioUrl(): String? = FeedManager.appModel?.preroll?.audio

    fun getPreRollVideoUrl(): String? = FeedManager.appModel?.preroll?.video

    fun hasChromeCast(): Boolean =
        getChromeCastModel()?.run { !appId.isNullOrEmpty() && !TextUtils.equals("NOT_REGISTERED", getChromeCastModel()?.appId) }
            ?: false

    fun getChromeCastModel(): ChromeCastModel? = FeedManager.appModel?.chromecast

    fun getAdvertContent(stationInd: Int): String? = run {
        val size = FeedManager.appModel?.advertising?.size ?: 0
        // A station with no advert of its own falls back to the first advert. For example, with 2
        // adverts, station 5 uses index 0. An empty list gives null.
        val index = if (size > stationInd) stationInd else 0
        return FeedManager.appModel?.advertising?.getOrNull(index)?.adCode
    }

    fun hasAdverts(stationInd: Int): Boolean = getAdvertContent(stationInd) != null

    fun getBibleVersesUrl(stationInd: Int): String? = run {
        val bibleVersesMenuItem =
            getMenuItemModelByType(stationInd, PageType.BIBLE_VERSE) as BibleVerseMenuItemModel?
        return bibleVersesMenuItem?.feedURL
    }

    fun getSocialItems(stationInd: Int, onlyFeatured: Boolean = false): List<SocialItem>? {
        // A station without a social page has no social items.
        val item = getMenuItemModelByType(stationInd, PageType.SOCIAL) as SocialMenuItemModel? ?: return null
        // socialButtons is used when it has entries; otherwise the items list is used.
        val all = item.socialButtons.takeIf { !it.isNullOrEmpty() } ?: item.items
        return if (onlyFeatured) all.filter { it.featuredSocialItem } else all
    }

    /**
     * Returns true when there are no non-featured items, which includes a station with no social
     * page, because filter on null gives null.
     */
    fun hasOnlyFeaturedSocialItems(stationInd: Int): Boolean =
        getSocialItems(stationInd, false)?.filter { !it.featuredSocialItem }.isNullOrEmpty()

    fun getItunesArtworkNonce(): String? = FeedManager.appModel?.platforms?.android?.nonce
}
