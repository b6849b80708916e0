/*
 * Converts a SecureNet Systems playHistory between XML and SNSRecentSongs. Each song child goes
 * through plusChild into a ValueHolder, build wraps the list, and toXml writes the songs back
 * under playHistory.
 */
package com.prinorel.core.network.responses.recent_songs.securenetsystems

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `SNSRecentSongs$$TypeAdapter` : BinderTypeAdapter<SNSRecentSongs, `SNSRecentSongs$$TypeAdapter`.ValueHolder>() {

    init {
        childElementBinders["song"] = ChildElementBinder { reader, config, value ->
            value.songs = value.songs.plusChild(reader, config, SNSSong::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    /**
     * songs is null, not empty, when no song child was seen.
     */
    override fun build(value: ValueHolder) = SNSRecentSongs(songs = value.songs)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SNSRecentSongs?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        // The default root tag is playHistory, the same name the data class is bound to, so the
        // output parses back with this adapter.
        writer.beginElement(overridingXmlElementTagName ?: "playHistory")
        value.songs?.let { list ->
            val childAdapter = config.getTypeAdapter<SNSSong>(SNSSong::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "song") }
        }
        writer.endElement()
    }

    class ValueHolder {
        var songs: MutableList<SNSSong>? = null
    }
}
