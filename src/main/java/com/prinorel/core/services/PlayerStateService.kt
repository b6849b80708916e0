package com.prinorel.core.services

import com.prinorel.core.models.view_models.PlayerState

import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject

object PlayerStateService {

    /**
     * A BehaviorSubject replays the last state to each new subscriber, so late observers see the
     * current player state at once; it starts at Idle, so the play button works before anything
     * has played.
     */
    private val playerStateSubject : BehaviorSubject<PlayerState> =
        BehaviorSubject.createDefault(PlayerState(null, PlayerState.State.Idle))

    fun observerState(observer: DisposableObserver<PlayerState>): DisposableObserver<PlayerState> {
        return playerStateSubject.subscribeWith(observer)
    }

    val value: PlayerState?
        get() = playerStateSubject.value

    /**
     * Synchronized so that concurrent callers emit one at a time, since a subject must not receive
     * onNext from two threads at once.
     */
    @Synchronized
    fun updateState(update : PlayerState) {
        playerStateSubject.onNext(update)
    }


}
