/*
 * Reads and writes one RSS item as an RssSong. Text binders for title, description and pubDate and
 * a nested binder for enclosure fill a ValueHolder. build copies it into the data class, and toXml
 * writes the same children back.
 */
package com.prinorel.core.network.responses.recent_songs.rss

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.podcasts.soundcloud.Enclosure
import com.prinorel.core.network.responses.textElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `RssSong$$TypeAdapter` : BinderTypeAdapter<RssSong, `RssSong$$TypeAdapter`.ValueHolder>() {

    init {
        childElementBinders["title"] = textElement { songTitle = it }
        // The description text is stored as the artist, matching how RssSong exposes it.
        childElementBinders["description"] = textElement { songArtist = it }
        childElementBinders["pubDate"] = textElement { pubDate = it }
        // The enclosure is parsed by whichever adapter the config holds for Enclosure. A second
        // enclosure in one item replaces the first, since the field is only assigned.
        childElementBinders["enclosure"] = ChildElementBinder { reader, config, value ->
            value.enclosure = config.getTypeAdapter(Enclosure::class.java).fromXml(reader, config)
        }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = RssSong(songTitle = value.songTitle, songArtist = value.songArtist, pubDate = value.pubDate, enclosure = value.enclosure)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RssSong?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "item")
        writer.textElement("title", value.songTitle)
        writer.textElement("description", value.songArtist)
        writer.textElement("pubDate", value.pubDate)
        // Without an enclosure, no enclosure element is written, so the item reads back with
        // enclosure null and no thumbnail.
        if (value.enclosure != null) {
            val childAdapter = config.getTypeAdapter<Enclosure>(Enclosure::class.java)
            childAdapter.toXml(writer, config, value.enclosure, "enclosure")
        }
        writer.endElement()
    }

    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var pubDate: String? = null
        var enclosure: Enclosure? = null
    }
}
