/*
 * Converts an RSS recently played feed to and from RssRecentSongs with two levels of binders. The
 * top map sends <channel> to a wrapper built on its own map, and that map sends each <item> into
 * the shared ValueHolder. toXml mirrors the nesting, writing rss, then channel, then the items.
 */
package com.prinorel.core.network.responses.recent_songs.rss

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.prinorel.core.network.responses.wrapperElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `RssRecentSongs$$TypeAdapter` : BinderTypeAdapter<RssRecentSongs, `RssRecentSongs$$TypeAdapter`.ValueHolder>() {

    /**
     * Binders for the children of <channel>, keyed the same way.
     */
    private val channelChildElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // The wanted children sit inside <channel>; its attributes and other children are skipped.
        childElementBinders["channel"] = wrapperElement(channelChildElementBinders)
        // Registered on the channel map, not the top one, so an item directly under rss is not
        // taken as a song by this binder.
        channelChildElementBinders["item"] = ChildElementBinder { reader, config, value ->
            value.songs = value.songs.plusChild(reader, config, RssSong::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = RssRecentSongs(songs = value.songs)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RssRecentSongs?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "rss")
        writer.beginElement("channel")
        value.songs?.let { list ->
            val childAdapter = config.getTypeAdapter<RssSong>(RssSong::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "item") }
        }
        // Closes channel; the next line closes rss, matching the two begins above.
        writer.endElement()
        writer.endElement()
    }

    class ValueHolder {
        var songs: MutableList<RssSong>? = null
    }
}
