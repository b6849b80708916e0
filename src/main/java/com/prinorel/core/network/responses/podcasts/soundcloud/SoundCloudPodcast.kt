/*
 * Maps one RSS item element to a podcast model through TikXml annotations and exposes its fields
 * through PodcastInterface, reading the artwork from the itunes:image child and the stream address
 * from the enclosure child.
 */
package com.prinorel.core.network.responses.podcasts.soundcloud

import com.prinorel.core.network.responses.podcasts.PodcastInterface
import com.prinorel.core.utils.stripHtml
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "item")
data class SoundCloudPodcast(

    @PropertyElement(name = "title")
    val podcastTitle: String?,

    @PropertyElement
    val link: String?,

    @PropertyElement
    val pubDate: String?,

    @PropertyElement(name = "itunes:duration")
    val duration: String?,

    @PropertyElement(name = "content:encoded")
    val desc: String?,

    @Element(name = "itunes:image")
    val image: ItunesImage? = null,

    @Element
    val enclosure: Enclosure? = null

) : PodcastInterface {
    override val title: String?
        get() = podcastTitle

    /**
     * If desc is null or empty, the publication date string is returned instead, so a caller
     * always gets some text when pubDate is set; otherwise desc is passed through stripHtml.
     */
    override val description: String?
        get() = if (!desc.isNullOrEmpty()) stripHtml(desc) else this.pubDateString

    override val pubDateString: String?
        get() = pubDate

    override val imageUrl: String?
        get() = image?.href

    override val streamUrl: String?
        get() = enclosure?.url
}
