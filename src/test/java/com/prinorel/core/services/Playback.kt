package com.prinorel.core.services

import com.prinorel.core.models.view_models.PlayerState

/** Starts every test from a stopped radio on the first station. */
fun resetPlayback() {
    PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
    // StationManager and PlayerStateService outlive a single test, so each test resets both.
    StationManager.changeStation(0)
}
