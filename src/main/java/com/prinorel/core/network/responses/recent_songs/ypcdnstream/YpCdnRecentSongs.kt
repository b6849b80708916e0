/*
 * Wraps a nullable array of Song; hasContent is true only for a non-null, non-empty array, and
 * fetchSongs drops songs whose title and artist are both null or blank.
 */
package com.prinorel.core.network.responses.recent_songs.ypcdnstream

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface

data class YpCdnRecentSongs(
	var songs: Array<Song>?
) : RecentSongsInterface {
	override fun hasContent(): Boolean {
		return songs?.isEmpty() == true.not()
	}
	override fun fetchSongs(): List<RecentSongInterface>? {
		return songs?.filter { ! it.hasNoContent() }
	}
}
