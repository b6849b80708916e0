/*
 * Publishes a fetched recent-songs list and then requests thumbnails. The list must be emitted
 * first because cached thumbnails are applied at once by updateTrack, which edits the currently
 * published list. A result without content changes nothing.
 */
package com.prinorel.core.services

import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface

import timber.log.Timber

class RecentSongsFetchCallback : RequestCallback<RecentSongsInterface> {

    override fun onSuccess(result: RecentSongsInterface) {
        if(result.hasContent()) {
            RecentSongsService.convert(result).apply {
                RecentSongsService.recentSongsSubject.onNext(this)
                RecentSongsService.fetchThumbnailsIfNecessary(this)
            }
        }
    }

    override fun onError(e: Exception) {
        Timber.e(e)
    }

}
