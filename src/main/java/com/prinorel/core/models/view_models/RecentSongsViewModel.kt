package com.prinorel.core.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinorel.core.services.RecentSongsService
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

/**
 * Mirrors RecentSongsService's song list, newest first, for screens; the subscription ends with
 * the view model.
 */
class RecentSongsViewModel : ViewModel() {

    private val songs = MutableLiveData<List<RecentSong>>()

    val recentSongs: LiveData<List<RecentSong>>
        get() = songs

    // The service delivers on the main thread, so setValue is safe here.
    private val songsObserver = RecentSongsService.observerState(object : DisposableObserver<List<RecentSong>>() {
        override fun onNext(recentSongs: List<RecentSong>) {
            songs.value = recentSongs
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }

        override fun onComplete() {
        }
    })

    override fun onCleared() {
        songsObserver.dispose()
    }
}
