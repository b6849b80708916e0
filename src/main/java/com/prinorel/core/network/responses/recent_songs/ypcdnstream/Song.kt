package com.prinorel.core.network.responses.recent_songs.ypcdnstream

import com.google.gson.annotations.SerializedName
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface

/**
 * Field names follow ID3 frame identifiers: TIT2 is the title and TPE1 is the lead artist.
 */
data class Song(
	@SerializedName("TIT2")
	val _title: String?,
	@SerializedName("TPE1")
	val _artist : String?,
	@SerializedName("WXXX_album_art")
	val thumb : String?
)
	: RecentSongInterface {
	override fun getTitle(): String? {
		return _title
	}
	override fun getArtist(): String? {
		return _artist
	}
	override fun getThumbnailUrl(): String? {
		// An empty url means no cover, so it is handed on as null (Picasso refuses an empty path).
		return thumb?.takeIf { it.isNotBlank() }
	}
	override fun hasThumbUrl(): Boolean {
		val url = thumbnailUrl
		return !(url == null || url.isEmpty())
	}
	/**
	 * True only when both the title and the artist are null or blank. Either one alone is enough
	 * to keep the entry.
	 */
	fun hasNoContent(): Boolean {
		// The expression `!= false` treats a null value the same as a blank one.
		if (title?.isBlank() != false) {
			if (artist?.isBlank() != false) {
				return true
			}
		}

		return false
	}
	/**
	 * This source gives no play time, so every entry gets an empty timestamp.
	 */
	override fun getTimeStamp(): String? = ""
}
