package com.prinorel.core.services

import com.prinorel.core.models.view_models.PlayerState
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Lets ExoPlayer's playback thread and the main looper run (100 ms of clock a step) until [done]. */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
    return done()
}

/** Starts every test from a stopped radio on the first station. */
fun resetPlayback() {
    PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
    StationManager.changeStation(0)
}
