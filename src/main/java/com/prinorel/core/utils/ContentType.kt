package com.prinorel.core.utils

/**
 * What the player holds; sent to PlayerService as a Serializable intent extra.
 */
enum class ContentType {
    Radio,
    PodCast,
    /**
     * Null is an enum constant, separate from a null reference.
     */
    Null
}
