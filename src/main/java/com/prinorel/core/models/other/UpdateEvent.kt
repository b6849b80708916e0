package com.prinorel.core.models.other

/**
 * Podcast playback progress, posted by PlayerService through EventBus once a second while
 * progress updates are on; both values in milliseconds.
 */
data class UpdateEvent(
    val currentPosition: Long,
    val duration: Long
)
