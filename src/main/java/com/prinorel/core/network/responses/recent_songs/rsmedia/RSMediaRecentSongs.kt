/*
 * Holds the songs parsed from an RS Media playlist and hands them to callers of
 * RecentSongsInterface as RecentSongInterface items.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * An RS Media <playlist> of <song> elements, newest first.
 */
@Xml(name = "playlist")
data class RSMediaRecentSongs(
    @Element
    val songs: List<RSMediaSong>?
) : RecentSongsInterface {

    /**
     * False both for a null list and for an empty one.
     */
    override fun hasContent(): Boolean = !songs.isNullOrEmpty()

    override fun fetchSongs(): List<RecentSongInterface>? = songs
}
