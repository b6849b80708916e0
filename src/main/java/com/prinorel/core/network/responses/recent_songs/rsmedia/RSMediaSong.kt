package com.prinorel.core.network.responses.recent_songs.rsmedia

import android.text.TextUtils
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * One <song> of an RS Media playlist, with title, artist, time and image child elements.
 */
@Xml(name = "song")
data class RSMediaSong(
    @PropertyElement(name = "title")
    val songTitle: String?,
    @PropertyElement(name = "artist")
    val songArtist: String?,
    @PropertyElement(name = "time")
    val playedAt: String?,
    @PropertyElement
    val image: String?
) : RecentSongInterface {

    override fun getTitle(): String? = songTitle

    override fun getArtist(): String? = songArtist

    /**
     * The time element's text as sent, unparsed.
     */
    override fun getTimeStamp(): String? = playedAt

    /**
     * This goes through getThumbnailUrl, so a blank image also counts as no thumbnail, not only a
     * null or empty one.
     */
    override fun hasThumbUrl(): Boolean = !TextUtils.isEmpty(thumbnailUrl)

    // An empty element means no cover, so it is handed on as null.
    override fun getThumbnailUrl(): String? = image?.takeIf { it.isNotBlank() }
}
