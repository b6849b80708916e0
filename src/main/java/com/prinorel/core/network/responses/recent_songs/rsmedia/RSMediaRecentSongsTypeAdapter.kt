/*
 * Converts RS Media playlists between XML and RSMediaRecentSongs. The binder for each song child
 * writes into a ValueHolder, build turns the filled holder into the data class, and toXml writes
 * the data class back out with the same tag names.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `RSMediaRecentSongs$$TypeAdapter` : BinderTypeAdapter<RSMediaRecentSongs, `RSMediaRecentSongs$$TypeAdapter`.ValueHolder>() {

    init {
        // The list starts null and is replaced by whatever plusChild returns, so a playlist
        // without song children builds with songs null.
        childElementBinders["song"] = ChildElementBinder { reader, config, value ->
            value.songs = value.songs.plusChild(reader, config, RSMediaSong::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = RSMediaRecentSongs(songs = value.songs)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaRecentSongs?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "playlist")
        value.songs?.let { list ->
            val childAdapter = config.getTypeAdapter<RSMediaSong>(RSMediaSong::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "song") }
        }
        writer.endElement()
    }

    class ValueHolder {
        var songs: MutableList<RSMediaSong>? = null
    }
}
