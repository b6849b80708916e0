package com.prinorel.core.models.view_models

/**
 * One played song as the screens show it. thumbnail is filled in later when the song2img lookup
 * finds a cover; toString (title, artist, thumbnail) keys that lookup's cache.
 */
data class RecentSong(
    val title: String?,
    val artist: String?,
    var thumbnail: String?
)
