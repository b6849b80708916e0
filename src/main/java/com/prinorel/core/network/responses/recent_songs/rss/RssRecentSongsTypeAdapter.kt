package com.prinorel.core.network.responses.recent_songs.rss

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

// TikXml looks this adapter up by the name "<model class>$$TypeAdapter"
class `RssRecentSongs$$TypeAdapter` : TypeAdapter<RssRecentSongs> {

    /**
     * Keyed by full tag name, including any namespace prefix, to the binder that fills the
     * matching ValueHolder field.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    /**
     * Binders for the children of <channel>, keyed the same way.
     */
    private val channelChildElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // The wanted children sit inside <channel>; its attributes and other children are skipped.
        childElementBinders["channel"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                while (true) {
                    while (reader.hasElement()) {
                        reader.beginElement()
                        val elementName = reader.nextElementName()
                        val childElementBinder = channelChildElementBinders[elementName]
                        if (childElementBinder != null) {
                            childElementBinder.fromXml(reader, config, value)
                            reader.endElement()
                        } else if (config.exceptionOnUnreadXml()) {
                            throw IOException("Unread element <$elementName> at path ${reader.getPath()}")
                        } else {
                            reader.skipRemainingElement()
                        }
                    }
                    if (reader.hasTextContent()) {
                        if (config.exceptionOnUnreadXml()) {
                            throw IOException("Unread text content at path ${reader.getPath()}")
                        }
                        reader.skipTextContent()
                    } else {
                        break
                    }
                }
            }
        }
        channelChildElementBinders["item"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val childAdapter = config.getTypeAdapter<RssSong>(RssSong::class.java)
                // Repeated elements are collected in document order.
                val list = value.songs ?: ArrayList<RssSong>().also { value.songs = it }
                list.add(childAdapter.fromXml(reader, config))
            }
        }
    }

    /**
     * Reads one already opened rss element; the caller opened it and closes it afterwards.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): RssRecentSongs {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        descloop@ while (true) {
            while (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <$elementName> at path '${reader.getPath()}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            }

            if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                    continue
                }
            }
            break@descloop
        }

        return RssRecentSongs(songs = valueHolder.songs)
    }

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
        writer.endElement()
        writer.endElement()
    }

    /**
     * Mutable holder because the data class constructor needs every value at once, while children
     * arrive one by one in any order.
     */
    class ValueHolder {
        var songs: MutableList<RssSong>? = null
    }
}
