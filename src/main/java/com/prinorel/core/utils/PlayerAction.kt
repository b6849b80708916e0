package com.prinorel.core.utils

/**
 * An action for PlayerService, sent as a Serializable intent extra; tag names the caller for the
 * logs.
 */
enum class PlayerAction {
    Play,
    Stop,
    Pause,
    Resume,
    SeekTo;

    /**
     * Enum constants are single shared instances, so a tag set by one caller stays on that
     * constant until another caller overwrites it.
     */
    var tag: String? = null
}
