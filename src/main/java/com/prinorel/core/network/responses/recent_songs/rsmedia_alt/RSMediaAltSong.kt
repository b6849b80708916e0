/*
 * Holds one recently played song read from an XML audio element, keeping title, artist,
 * played_date and played_time as nullable text, and serves them through RecentSongInterface.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import android.text.TextUtils
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "audio")
data class RSMediaAltSong(@PropertyElement(name = "title") val songTitle: String?,
                          @PropertyElement(name = "artist") val songArtist: String?,
                          @PropertyElement val played_date: String?,
                          @PropertyElement val played_time: String?
): RecentSongInterface {
    override fun getTitle(): String? {
        return songTitle
    }

    override fun getArtist(): String? {
        return songArtist
    }

    override fun getTimeStamp(): String? {
        // Time comes before date, joined by one space; the string template turns a null part into
        // the text null, so both missing gives "null null".
        return "$played_time $played_date"
    }

    override fun hasThumbUrl(): Boolean {
        return !TextUtils.isEmpty(thumbnailUrl);
    }

    override fun getThumbnailUrl(): String? {
        return null
    }

}
