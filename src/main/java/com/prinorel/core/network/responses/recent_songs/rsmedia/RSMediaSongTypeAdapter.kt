package com.prinorel.core.network.responses.recent_songs.rsmedia

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

// TikXml looks this adapter up by the name "<model class>$$TypeAdapter"
class `RSMediaSong$$TypeAdapter` : TypeAdapter<RSMediaSong> {

    /**
     * Keyed by full tag name, including any namespace prefix, to the binder that fills the
     * matching ValueHolder field.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        childElementBinders["title"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.songTitle = reader.nextTextContent()
            }
        }
        childElementBinders["artist"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.songArtist = reader.nextTextContent()
            }
        }
        childElementBinders["time"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.playedAt = reader.nextTextContent()
            }
        }
        childElementBinders["image"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.image = reader.nextTextContent()
            }
        }
    }

    /**
     * Reads one already opened song element; the caller opened it and closes it afterwards.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): RSMediaSong {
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

        return RSMediaSong(songTitle = valueHolder.songTitle, songArtist = valueHolder.songArtist, playedAt = valueHolder.playedAt, image = valueHolder.image)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaSong?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "song")
        if (value.songTitle != null) {
            writer.beginElement("title")
            writer.textContent(value.songTitle)
            writer.endElement()
        }
        if (value.songArtist != null) {
            writer.beginElement("artist")
            writer.textContent(value.songArtist)
            writer.endElement()
        }
        if (value.playedAt != null) {
            writer.beginElement("time")
            writer.textContent(value.playedAt)
            writer.endElement()
        }
        if (value.image != null) {
            writer.beginElement("image")
            writer.textContent(value.image)
            writer.endElement()
        }
        writer.endElement()
    }

    /**
     * Mutable holder because the data class constructor needs every value at once, while children
     * arrive one by one in any order.
     */
    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var playedAt: String? = null
        var image: String? = null
    }
}
