/*
 * Converts the second alternative RS Media playlist between XML and RSMediaAlt2RecentSongs.
 * Parsing gathers audio children into a ValueHolder that build wraps, and toXml writes each song
 * through the adapter the config holds for RSMediaAlt2Song.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `RSMediaAlt2RecentSongs$$TypeAdapter` : BinderTypeAdapter<RSMediaAlt2RecentSongs, `RSMediaAlt2RecentSongs$$TypeAdapter`.ValueHolder>() {

    init {
        // Children are matched by element name only; each audio element is handed to plusChild
        // with RSMediaAlt2Song as the target type, which covers its attributes.
        childElementBinders["audio"] = ChildElementBinder { reader, config, value ->
            value.songs = value.songs.plusChild(reader, config, RSMediaAlt2Song::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = RSMediaAlt2RecentSongs(songs = value.songs)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaAlt2RecentSongs?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "playlist")
        // A null song list still yields an empty playlist element.
        value.songs?.let { list ->
            val childAdapter = config.getTypeAdapter<RSMediaAlt2Song>(RSMediaAlt2Song::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "audio") }
        }
        writer.endElement()
    }

    class ValueHolder {
        var songs: MutableList<RSMediaAlt2Song>? = null
    }
}
