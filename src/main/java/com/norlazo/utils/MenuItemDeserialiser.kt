/*
 * A Gson deserializer that builds the matching MenuItemModel subclass for each menu JSON object
 * from its "pageType" string. Each known type is parsed into its concrete class by a fresh Gson.
 * Player items also get a station index from a counter held in the instance. The counter is never
 * reset, so one instance keeps numbering stations across everything it reads. A new instance is
 * needed for numbering to start again at 0.
 */
package com.norlazo.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norlazo.models.menuItems.AlarmMenuItemModel
import com.norlazo.models.menuItems.BibleVerseMenuItemModel
import com.norlazo.models.menuItems.CassetteMenuItemModel
import com.norlazo.models.menuItems.ContactMenuItemModel
import com.norlazo.models.menuItems.CustomMenuItemModel
import com.norlazo.models.menuItems.DeveloperMenuItemModel
import com.norlazo.models.menuItems.ExternalShareMenuItemModel
import com.norlazo.models.menuItems.ExternalWebMenuItemModel
import com.norlazo.models.menuItems.FeaturedWebMenuItemModel
import com.norlazo.models.menuItems.InternalWebMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.NoticesMenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.models.menuItems.RecentSongsMenuItemModel
import com.norlazo.models.menuItems.ShoutOutMenuItemModel
import com.norlazo.models.menuItems.SleepTimerMenuItemModel
import com.norlazo.models.menuItems.SocialMenuItemModel
import com.norlazo.models.menuItems.StationsMenuItemModel
import java.lang.reflect.Type
import timber.log.Timber

class MenuItemDeserialiser : JsonDeserializer<MenuItemModel?> {

    /**
     * The next index to give a player item's station. It only grows during the instance's life.
     */
    private var stationCount: Int = 0

    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): MenuItemModel? {
        // Declared outside the try so that the catch can log which page type failed.
        var pageType: String? = ""
        try {
            val jsonObject: JsonObject? = json?.asJsonObject
            // A missing pageType gives null and falls through to the placeholder below. A
            // non-object element or a non-string pageType throws, and the catch turns that into
            // null.
            pageType = jsonObject?.get("pageType")?.run { asString } ?: null
            // A fresh Gson with no adapters parses each type, so fields are read by plain
            // reflection and this deserializer is not re-entered. ONDEMAND, PODCAST and
            // EXPANDABLE_MENU share one model.
            if (pageType != null) when (pageType) {
                "FEATURED_WEB_PAGE" -> return Gson().fromJson(jsonObject, FeaturedWebMenuItemModel::class.java)
                "PLAYER" -> Gson().fromJson(jsonObject, PlayerMenuItemModel::class.java).run {
                    // Stations are numbered in the order their player items are read
                    this?.station?.stationInd = stationCount++
                    return this
                }
                "SOCIAL" -> return Gson().fromJson(jsonObject, SocialMenuItemModel::class.java)
                "ONDEMAND", "PODCAST", "EXPANDABLE_MENU" -> return Gson().fromJson(jsonObject, OnDemandMenuItemModel::class.java)
                "NOTICES" -> return Gson().fromJson(jsonObject, NoticesMenuItemModel::class.java)
                "CASSETTE_PAGE" -> return Gson().fromJson(jsonObject, CassetteMenuItemModel::class.java)
                "EXTERNAL_WEB_PAGE" -> return Gson().fromJson(jsonObject, ExternalWebMenuItemModel::class.java)
                "SLEEP_TIMER" -> return Gson().fromJson(jsonObject, SleepTimerMenuItemModel::class.java)
                "DEVELOPER" -> return Gson().fromJson(jsonObject, DeveloperMenuItemModel::class.java)
                "SMS" -> return Gson().fromJson(jsonObject, ExternalShareMenuItemModel::class.java)
                "ALARM" -> return Gson().fromJson(jsonObject, AlarmMenuItemModel::class.java)
                "BIBLE_VERSE" -> return Gson().fromJson(jsonObject, BibleVerseMenuItemModel::class.java)
                "WEB_PAGE" -> return Gson().fromJson(jsonObject, InternalWebMenuItemModel::class.java)
                "SHOUTOUT" -> return Gson().fromJson(jsonObject, ShoutOutMenuItemModel::class.java)
                "RECENT_SONGS" -> return Gson().fromJson(jsonObject, RecentSongsMenuItemModel::class.java)
                "CONTACT" -> return Gson().fromJson(jsonObject, ContactMenuItemModel::class.java)
                "CUSTOM" -> return Gson().fromJson(jsonObject, CustomMenuItemModel::class.java)
                "STATIONS" -> return Gson().fromJson(jsonObject, StationsMenuItemModel::class.java)
            }
        } catch (e: Exception) {
            // Any parse failure is logged with its page type, and the item becomes null instead of
            // the exception propagating.
            Timber.e(e, "pageType: $pageType")
            return null
        }

        // Unknown and missing page types end up here. They get a web page item built from fixed
        // values, so each such JSON object still yields an entry.
        return InternalWebMenuItemModel("WEB_PAGE", PageType.WEB_PAGE, "No pageType", "icon_padlock")
    }
}
