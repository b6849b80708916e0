/*
 * Holds the items of an RSS recently played feed as songs and serves them through
 * RecentSongsInterface.
 */
package com.prinorel.core.network.responses.recent_songs.rss

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml

/**
 * An RSS 2.0 recently played feed; its channel items are the songs, newest first.
 */
@Xml(name = "rss")
data class RssRecentSongs(
    @Path("channel")
    @Element
    val songs: List<RssSong>?
) : RecentSongsInterface {

    /**
     * False when the channel had no item, whether the list is null or empty.
     */
    override fun hasContent(): Boolean = !songs.isNullOrEmpty()

    override fun fetchSongs(): List<RecentSongInterface>? = songs
}
