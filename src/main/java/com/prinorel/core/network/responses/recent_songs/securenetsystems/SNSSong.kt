package com.prinorel.core.network.responses.recent_songs.securenetsystems

import android.text.TextUtils
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * One <song> of a SecureNet Systems play history: title, artist, cover and programStartTS.
 */
@Xml(name = "song")
data class SNSSong(
    @PropertyElement(name = "title")
    val songTitle: String?,
    @PropertyElement(name = "artist")
    val songArtist: String?,
    @PropertyElement
    val cover: String?,
    @PropertyElement
    val programStartTS: String?
) : RecentSongInterface {

    override fun getTitle(): String? = songTitle

    override fun getArtist(): String? = songArtist

    /**
     * The programStartTS text is passed on unparsed, and is null when the element is missing.
     */
    override fun getTimeStamp(): String? = programStartTS

    /**
     * Reads the filtered thumbnailUrl, so a cover of only spaces counts as no thumbnail.
     */
    override fun hasThumbUrl(): Boolean = !TextUtils.isEmpty(thumbnailUrl)

    // An empty element means no cover, so it is handed on as null.
    override fun getThumbnailUrl(): String? = cover?.takeIf { it.isNotBlank() }
}
