package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

// TikXml looks this adapter up by the name "<model class>$$TypeAdapter"
class `RSMediaAlt2Song$$TypeAdapter` : TypeAdapter<RSMediaAlt2Song> {

    /**
     * Keyed by attribute name to the binder that fills the matching ValueHolder field.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    /**
     * Keyed by full tag name, including any namespace prefix, to the binder that fills the
     * matching ValueHolder field.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        attributeBinders["title"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.songTitle = reader.nextAttributeValue()
            }
        }
        attributeBinders["artist"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.songArtist = reader.nextAttributeValue()
            }
        }
        attributeBinders["played_date"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.playedDate = reader.nextAttributeValue()
            }
        }
        attributeBinders["played_time"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.playedTime = reader.nextAttributeValue()
            }
        }
        attributeBinders["image"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.image = reader.nextAttributeValue()
            }
        }
    }

    /**
     * Reads one already opened audio element; the caller opened it and closes it afterwards.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): RSMediaAlt2Song {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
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

        return RSMediaAlt2Song(songTitle = valueHolder.songTitle, songArtist = valueHolder.songArtist, playedDate = valueHolder.playedDate, playedTime = valueHolder.playedTime, image = valueHolder.image)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RSMediaAlt2Song?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "audio")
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

    /**
     * Mutable holder because the data class constructor needs every value at once, while children
     * arrive one by one in any order.
     */
    class ValueHolder {
        var songTitle: String? = null
        var songArtist: String? = null
        var playedDate: String? = null
        var playedTime: String? = null
        var image: String? = null
    }
}
