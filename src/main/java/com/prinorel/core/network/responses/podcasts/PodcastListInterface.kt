package com.prinorel.core.network.responses.podcasts

/**
 * A parsed podcast feed. feedUrl is not part of the document: the request records it with
 * setThisFeedUrl so results of several feeds can be told apart.
 */
interface PodcastListInterface {
    val feedUrl: String?

    /**
     * The feed's own artwork, used for episodes that have none.
     */
    val podCastThumbnailUrl: String?

    fun setThisFeedUrl(url: String)

    fun hasContent(): Boolean

    fun fetchPodcasts(): List<PodcastInterface>?
}
