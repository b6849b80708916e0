/*
 * Holds the songs of a SecureNet Systems play history and serves them through
 * RecentSongsInterface.
 */
package com.prinorel.core.network.responses.recent_songs.securenetsystems

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * A SecureNet Systems <playHistory> of <song> elements, newest first.
 */
@Xml(name = "playHistory")
data class SNSRecentSongs(
    @Element
    val songs: List<SNSSong>?
) : RecentSongsInterface {

    /**
     * False for a history with no song elements, where the list is null, and for an empty list.
     */
    override fun hasContent(): Boolean = !songs.isNullOrEmpty()

    override fun fetchSongs(): List<RecentSongInterface>? = songs
}
