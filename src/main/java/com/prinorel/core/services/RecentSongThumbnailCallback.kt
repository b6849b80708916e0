/*
 * Handles one song's thumbnail lookup. On success it caches the URL under the song's toString()
 * and applies it to the published list; on failure it only logs.
 */
package com.prinorel.core.services

import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.network.requests.RequestCallback

import timber.log.Timber

class RecentSongThumbnailCallback(private val song : RecentSong) : RequestCallback<String>{

    override fun onSuccess(result: String) {
        RecentSongsService.songToThumbUrlMap[song.toString()] = result
        RecentSongsService.updateTrack(song, result)
    }

    override fun onError(e: Exception) {
        Timber.e(e)
    }

}
