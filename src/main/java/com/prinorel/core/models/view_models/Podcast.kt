package com.prinorel.core.models.view_models

/**
 * One podcast episode as the lists and players use it.
 */
data class Podcast(
    val title: String?,
    val desc: String?,
    val thumbnailUrl: String?,
    val streamUrl: String?
)
