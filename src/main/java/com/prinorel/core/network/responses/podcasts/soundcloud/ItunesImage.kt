package com.prinorel.core.network.responses.podcasts.soundcloud

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * <itunes:image href="..."/> of a channel or an item.
 */
@Xml(name = "itunes:image")
data class ItunesImage(
    @Attribute
    val href: String?
)
