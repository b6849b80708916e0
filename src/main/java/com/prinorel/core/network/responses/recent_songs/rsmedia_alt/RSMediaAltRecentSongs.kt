package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The alternative RS Media <playlist>: <audio> elements with title, artist, played_date and
 * played_time children, newest first.
 */
@Xml(name = "playlist")
data class RSMediaAltRecentSongs(@Element val songs: List<RSMediaAltSong>?
): RecentSongsInterface {
    /**
     * The list is null when the playlist has no audio elements at all. Null and empty both report
     * no content.
     */
    override fun hasContent(): Boolean {
        return !songs.isNullOrEmpty()
    }

    override fun fetchSongs(): List<RecentSongInterface>? {
        return songs
    }

}
