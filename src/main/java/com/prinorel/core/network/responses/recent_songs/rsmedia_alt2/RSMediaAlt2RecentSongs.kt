/*
 * Holds the songs of the second alternative RS Media playlist and hands them out as
 * RecentSongInterface items.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The second alternative RS Media <playlist>: <audio/> elements with attributes, newest first.
 */
@Xml(name = "playlist")
data class RSMediaAlt2RecentSongs(
    @Element
    val songs: List<RSMediaAlt2Song>?
) : RecentSongsInterface {

    /**
     * False both when no audio element was parsed (null list) and for an empty list.
     */
    override fun hasContent(): Boolean = !songs.isNullOrEmpty()

    override fun fetchSongs(): List<RecentSongInterface>? = songs
}
