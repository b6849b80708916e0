package com.prinorel.core.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinorel.core.services.PlayerStateService
import io.reactivex.observers.DisposableObserver

/**
 * Exposes PlayerStateService to views as LiveData; the latest state arrives at once on
 * subscription, since the service replays it.
 */
class PlayerStateViewModel : ViewModel() {

    private val playerState = MutableLiveData<PlayerState>()

    val state: LiveData<PlayerState>
        get() = playerState

    // States may be published off the main thread, hence postValue.
    private val stateObserver = PlayerStateService.observerState(object : DisposableObserver<PlayerState>() {
        override fun onNext(update: PlayerState) {
            playerState.postValue(update)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
        }
    })

    override fun onCleared() {
        stateObserver.dispose()
        super.onCleared()
    }
}
