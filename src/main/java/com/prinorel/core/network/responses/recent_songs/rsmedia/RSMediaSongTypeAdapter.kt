/*
 * Reads and writes one RS Media song element. Four text-child binders fill a ValueHolder field by
 * field, build copies the holder into an RSMediaSong, and toXml emits the same four children.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.textElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter

import java.io.IOException

class `RSMediaSong$$TypeAdapter` : BinderTypeAdapter<RSMediaSong, `RSMediaSong$$TypeAdapter`.ValueHolder>() {

    init {
        // Each binder only assigns, so a missing child leaves its field null, and a repeated one
        // keeps the later text.
        childElementBinders["title"] = textElement { songTitle = it }
        childElementBinders["artist"] = textElement { songArtist = it }
        childElementBinders["time"] = textElement { playedAt = it }
        childElementBinders["image"] = textElement { image = it }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = RSMediaSong(songTitle = value.songTitle, songArtist = value.songArtist, playedAt = value.playedAt, image = value.image)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaSong?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        // Writes title, artist, time and image in that order, whatever order they were read in.
        writer.beginElement(overridingXmlElementTagName ?: "song")
        writer.textElement("title", value.songTitle)
        writer.textElement("artist", value.songArtist)
        writer.textElement("time", value.playedAt)
        writer.textElement("image", value.image)
        writer.endElement()
    }

    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var playedAt: String? = null
        var image: String? = null
    }
}
