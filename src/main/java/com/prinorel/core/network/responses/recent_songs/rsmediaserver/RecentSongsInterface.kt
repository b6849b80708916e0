package com.prinorel.core.network.responses.recent_songs.rsmediaserver

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface

/**
 * A parsed recent-songs feed, whatever its format; newest song first.
 */
interface RecentSongsInterface {
    fun hasContent(): Boolean

    /**
     * In the shown implementations this is null or empty whenever hasContent is false.
     */
    fun fetchSongs(): List<RecentSongInterface>?
}
