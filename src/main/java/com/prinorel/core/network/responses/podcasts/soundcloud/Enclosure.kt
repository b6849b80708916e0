package com.prinorel.core.network.responses.podcasts.soundcloud

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * <enclosure url="..." length="..." type="..."/> of an RSS item; only the url is kept.
 */
@Xml(name = "enclosure")
data class Enclosure(
    @Attribute
    val url: String?
)
