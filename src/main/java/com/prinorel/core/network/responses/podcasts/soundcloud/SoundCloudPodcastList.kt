package com.prinorel.core.network.responses.podcasts.soundcloud

import com.prinorel.core.network.responses.podcasts.PodcastInterface
import com.prinorel.core.network.responses.podcasts.PodcastListInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml

/**
 * An RSS 2.0 podcast feed (as SoundCloud serves it): the channel's itunes:image and its items.
 */
@Xml(name = "rss")
data class SoundCloudPodcastList(

    @Path("channel")
    @Element(name = "itunes:image")
    val image: ItunesImage? = null,

    @Path("channel")
    @Element
    val items: List<SoundCloudPodcast>? = null

) : PodcastListInterface {

    private var thisFeedUrl: String? = null

    override val feedUrl: String?
        get() = thisFeedUrl

    override val podCastThumbnailUrl: String?
        get() = image?.href

    override fun setThisFeedUrl(url: String) {
        thisFeedUrl = url
    }

    override fun hasContent(): Boolean = !items.isNullOrEmpty()

    override fun fetchPodcasts(): List<PodcastInterface>? = items
}
