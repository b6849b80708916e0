package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import android.text.TextUtils
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * One <audio/> of the second alternative RS Media playlist, which carries everything as
 * attributes: title, artist, played_date, played_time and image.
 */
@Xml(name = "audio")
data class RSMediaAlt2Song(
    @Attribute(name = "title")
    val songTitle: String?,
    @Attribute(name = "artist")
    val songArtist: String?,
    @Attribute(name = "played_date")
    val playedDate: String?,
    @Attribute(name = "played_time")
    val playedTime: String?,
    @Attribute
    val image: String?
) : RecentSongInterface {

    override fun getTitle(): String? = songTitle

    override fun getArtist(): String? = songArtist

    /**
     * Time first, then date, joined by one space, and a null part is dropped. For example, T and D
     * give "T D", only D gives "D", and neither gives an empty string, not null.
     */
    override fun getTimeStamp(): String? = listOfNotNull(playedTime, playedDate).joinToString(" ")

    /**
     * A blank image also counts as no thumbnail, because this goes through getThumbnailUrl.
     */
    override fun hasThumbUrl(): Boolean = !TextUtils.isEmpty(thumbnailUrl)

    // An empty attribute means no cover, so it is handed on as null.
    override fun getThumbnailUrl(): String? = image?.takeIf { it.isNotBlank() }
}
