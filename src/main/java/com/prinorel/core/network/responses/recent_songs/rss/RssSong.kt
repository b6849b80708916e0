package com.prinorel.core.network.responses.recent_songs.rss

import android.text.TextUtils
import com.prinorel.core.network.responses.podcasts.soundcloud.Enclosure
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * One RSS 2.0 item of a recently played feed: the song title as title, the artist as
 * description, the play time as pubDate and an optional cover as an image enclosure.
 */
@Xml(name = "item")
data class RssSong(
    @PropertyElement(name = "title")
    val songTitle: String?,
    @PropertyElement(name = "description")
    val songArtist: String?,
    @PropertyElement
    val pubDate: String?,
    @Element
    val enclosure: Enclosure? = null
) : RecentSongInterface {

    override fun getTitle(): String? = songTitle

    /**
     * The artist comes from the item's description element.
     */
    override fun getArtist(): String? = songArtist

    /**
     * The pubDate text as sent. No date parsing happens here.
     */
    override fun getTimeStamp(): String? = pubDate

    /**
     * A blank or missing enclosure url counts as no thumbnail, because this goes through
     * getThumbnailUrl.
     */
    override fun hasThumbUrl(): Boolean = !TextUtils.isEmpty(thumbnailUrl)

    // An empty url means no cover, so it is handed on as null.
    override fun getThumbnailUrl(): String? = enclosure?.url?.takeIf { it.isNotBlank() }
}
