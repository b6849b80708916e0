/*
 * Reads and writes one SecureNet Systems song. Text binders for title, artist, cover and
 * programStartTS fill a ValueHolder, build copies it into an SNSSong, and toXml emits the four
 * children in a fixed order.
 */
package com.prinorel.core.network.responses.recent_songs.securenetsystems

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.textElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter

import java.io.IOException

class `SNSSong$$TypeAdapter` : BinderTypeAdapter<SNSSong, `SNSSong$$TypeAdapter`.ValueHolder>() {

    init {
        childElementBinders["title"] = textElement { songTitle = it }
        childElementBinders["artist"] = textElement { songArtist = it }
        // The cover text is kept as given; SNSSong treats a blank one as no thumbnail.
        childElementBinders["cover"] = textElement { cover = it }
        // programStartTS is kept as a string, with no parsing, and becomes the song's timestamp.
        childElementBinders["programStartTS"] = textElement { programStartTS = it }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = SNSSong(songTitle = value.songTitle, songArtist = value.songArtist, cover = value.cover, programStartTS = value.programStartTS)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SNSSong?, overridingXmlElementTagName: String?) {
        // A null song writes nothing.
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "song")
        writer.textElement("title", value.songTitle)
        writer.textElement("artist", value.songArtist)
        writer.textElement("cover", value.cover)
        writer.textElement("programStartTS", value.programStartTS)
        writer.endElement()
    }

    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var cover: String? = null
        var programStartTS: String? = null
    }
}
