/*
 * Reads and writes one audio element whose song data sit in attributes, not children. Five
 * attribute binders fill a ValueHolder, build copies it into an RSMediaAlt2Song, and toXml writes
 * the same five attributes back.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.attribute
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter

import java.io.IOException

class `RSMediaAlt2Song$$TypeAdapter` : BinderTypeAdapter<RSMediaAlt2Song, `RSMediaAlt2Song$$TypeAdapter`.ValueHolder>() {

    init {
        // Attribute binders rather than child binders, since this format has no text children; an
        // absent attribute leaves its field null.
        attributeBinders["title"] = attribute { songTitle = it }
        attributeBinders["artist"] = attribute { songArtist = it }
        attributeBinders["played_date"] = attribute { playedDate = it }
        attributeBinders["played_time"] = attribute { playedTime = it }
        attributeBinders["image"] = attribute { image = it }
    }

    override fun newValueHolder() = ValueHolder()

    /**
     * playedDate and playedTime stay separate here; RSMediaAlt2Song joins them only when asked for
     * a timestamp.
     */
    override fun build(value: ValueHolder) = RSMediaAlt2Song(songTitle = value.songTitle, songArtist = value.songArtist, playedDate = value.playedDate, playedTime = value.playedTime, image = value.image)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaAlt2Song?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "audio")
        // Null fields are left out rather than written. A song with only a title, say "A", goes
        // out as an audio element with just title="A" and reads back with the other four fields
        // null.
        if (value.songTitle != null) {
            writer.attribute("title", value.songTitle)
        }
        if (value.songArtist != null) {
            writer.attribute("artist", value.songArtist)
        }
        if (value.playedDate != null) {
            writer.attribute("played_date", value.playedDate)
        }
        if (value.playedTime != null) {
            writer.attribute("played_time", value.playedTime)
        }
        if (value.image != null) {
            writer.attribute("image", value.image)
        }
        writer.endElement()
    }

    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var playedDate: String? = null
        var playedTime: String? = null
        var image: String? = null
    }
}
