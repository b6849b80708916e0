/*
 * Keeps the current station's recently played songs in a BehaviorSubject, fetching the feed on
 * first use and then every 25 seconds. RecentSongsFetchCallback converts and publishes each
 * result, then fetchThumbnailsIfNecessary attaches cover URLs. A URL comes from songToThumbUrlMap
 * when already known, or else from a song-to-image request whose callback caches it and calls
 * updateTrack. Observers get each list on the main thread.
 */
package com.prinorel.core.services

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.extensions.getSongToImageServiceUrl
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.network.requests.GetRecentSongsRequest
import com.prinorel.core.network.requests.GetSongThumbnailRequest
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

object RecentSongsService {

    internal var recentSongsSubject : BehaviorSubject<List<RecentSong>> = BehaviorSubject.create()
    /**
     * Keyed by RecentSong.toString(). Entries are never removed here, so a song that appears
     * again, even after reload, reuses its URL without a new request.
     */
    internal val songToThumbUrlMap = HashMap<String,String>()

    init {
        configureSongsFetch()
        Observable
                .interval(25, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    configureSongsFetch()
                })
    }

    fun observerState(observer: DisposableObserver<List<RecentSong>>) : DisposableObserver<List<RecentSong>> =
            recentSongsSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)

    fun getValue() : List<RecentSong>? =
            recentSongsSubject.value

    /**
     * The first song in the list counts as the latest. The result is null before any list arrives
     * and after reload empties it.
     */
    fun getLatest() : RecentSong? =
            getValue()?.firstOrNull()

    fun reload() {
        // Emitting an empty list first clears observers until the new fetch publishes.
        recentSongsSubject.onNext(listOf())
        configureSongsFetch()
    }

    private fun configureSongsFetch() {
        AppModelHelper.getRecentSongsFeedUrl(StationManager.getCurrentStation().stationInd)?.let { feedUrl ->
            GetRecentSongsRequest(feedUrl)
                    .addCallback(RecentSongsFetchCallback())
                    .execute()
        } ?: Timber.d("configureSongsFetch(), no feedUrl available")
    }

    internal fun fetchThumbnailsIfNecessary(songs : List<RecentSong>) {
        //if song2img service used fetch thumbs if we haven't yet
        RadioServersSkinsApp.applicationContext()
                .resources?.let { res ->

            if(res.getBoolean(R.bool.use_song2img)) {

                songs.forEach { recentSong ->
                    val thumbUrl = songToThumbUrlMap[recentSong.toString()]
                    if(!thumbUrl.isNullOrEmpty()) {
                        updateTrack(recentSong, thumbUrl)
                    }
                    else {  //fetch
                        // A song for which no service URL can be built gets no request.
                        recentSong.getSongToImageServiceUrl()?.let { serviceUrl ->
                            GetSongThumbnailRequest(serviceUrl)
                                    .addCallback(RecentSongThumbnailCallback(recentSong))
                                    .execute()
                        }
                    }
                }

            }

        }
    }

    /**
     * Matches songs by equals and sets thumbnail on the song objects themselves, then emits a new
     * list holding those same objects. With no published list, it emits an empty one.
     */
    internal fun updateTrack(songToUpdate : RecentSong, thumbnailUrl : String) {
        val updatedSongs = mutableListOf<RecentSong>()

        getValue()?.forEach {song ->
            if(song == songToUpdate) {
                song.thumbnail = thumbnailUrl
            }

            updatedSongs.add(song)
        }

        recentSongsSubject.onNext(updatedSongs)
    }


    /**
     * Maps each feed entry to RecentSong(title, artist, thumbnailUrl) in feed order. No content,
     * or a null song list, gives an empty list.
     */
    internal fun convert(songs: RecentSongsInterface): List<RecentSong> {
        val convertedSongs = mutableListOf<RecentSong>()

        songs.apply {
            if(hasContent()) {
                fetchSongs()?.let {songList ->
                    songList.forEach {
                        convertedSongs.add(RecentSong(
                                it.title,
                                it.artist,
                                it.thumbnailUrl
                        ))
                    }
                }
            }
        }

        return convertedSongs
    }

}
