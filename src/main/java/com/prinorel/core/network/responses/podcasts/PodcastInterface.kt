package com.prinorel.core.network.responses.podcasts

/**
 * One episode of a podcast feed, whatever its format.
 */
interface PodcastInterface {
    val title: String?
    val description: String?
    val pubDateString: String?
    val imageUrl: String?
    val streamUrl: String?
}
