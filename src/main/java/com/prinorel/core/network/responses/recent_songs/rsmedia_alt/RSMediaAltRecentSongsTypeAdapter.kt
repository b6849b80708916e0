/*
 * Converts the alternative RS Media playlist between XML and RSMediaAltRecentSongs. The audio
 * binder fills a ValueHolder, build wraps its list in the data class, and toXml writes each song
 * back under an audio tag.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `RSMediaAltRecentSongs$$TypeAdapter` : BinderTypeAdapter<RSMediaAltRecentSongs, `RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder>() {

    init {
        // Each audio element is one song.
        childElementBinders["audio"] = ChildElementBinder { reader, config, value ->
            value.songs = value.songs.plusChild(reader, config, RSMediaAltSong::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    /**
     * If no audio child was bound, songs stays null and hasContent reports false.
     */
    override fun build(value: ValueHolder) = RSMediaAltRecentSongs(songs = value.songs)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaAltRecentSongs?, overridingXmlElementTagName: String?) {
        // A null value writes nothing at all, not even an empty element.
        if (value == null) {
            return
        }

        // A tag name passed in by the caller wins over the default playlist.
        writer.beginElement(overridingXmlElementTagName ?: "playlist")
        value.songs?.let { list ->
            val childAdapter = config.getTypeAdapter<RSMediaAltSong>(RSMediaAltSong::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "audio") }
        }
        writer.endElement()
    }

    class ValueHolder {
        var songs: MutableList<RSMediaAltSong>? = null
    }
}
