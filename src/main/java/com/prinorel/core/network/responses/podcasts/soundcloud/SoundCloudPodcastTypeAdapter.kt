/*
 * Reads an RSS item element into an immutable SoundCloudPodcast and writes one back out. The init
 * block builds a table from child tag names to binders. fromXml first consumes the item's
 * attributes. It then walks the child elements, letting each matching binder store its value into
 * a fresh ValueHolder, and finally passes the collected values to the data class constructor. Text
 * fields are read inline, while enclosure and itunes:image are handed to the adapters that
 * TikXmlConfig returns for those types; toXml does the reverse, emitting only the non-null fields.
 */
package com.prinorel.core.network.responses.podcasts.soundcloud

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

// TikXml looks this adapter up by the name "<model class>$$TypeAdapter"
class `SoundCloudPodcast$$TypeAdapter` : TypeAdapter<SoundCloudPodcast> {

    /**
     * Keyed by the exact tag name, prefix included, as returned by nextElementName. It is filled
     * once in init and only read afterwards; all per-parse state lives in ValueHolder.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init{
        // Nested types are delegated whole to their own adapter, which reads the child's
        // attributes and content itself; this binder touches neither.
        childElementBinders["enclosure"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val childAdapter = config.getTypeAdapter<Enclosure>(Enclosure::class.java)
                value.enclosure = childAdapter.fromXml(reader, config)
            }
        }
        childElementBinders["link"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Each attribute must be consumed before nextTextContent can be read. A non-xmlns
                // attribute throws when exceptionOnUnreadXml is on, while namespace declarations
                // are always skipped, so <link xmlns:a="x"> still parses.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.link = reader.nextTextContent()
            }
        }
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
                // The XML tag is title but the holder field is podcastTitle, matching the
                // constructor parameter that the title property wraps.
                value.podcastTitle = reader.nextTextContent()
            }
        }
        childElementBinders["content:encoded"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.desc = reader.nextTextContent()
            }
        }
        childElementBinders["pubDate"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.pubDate = reader.nextTextContent()
            }
        }
        childElementBinders["itunes:duration"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.duration = reader.nextTextContent()
            }
        }
        // The tag keeps its itunes prefix; a feed that binds the iTunes namespace to another
        // prefix would not match this key.
        childElementBinders["itunes:image"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val childAdapter = config.getTypeAdapter<ItunesImage>(ItunesImage::class.java)
                value.image = childAdapter.fromXml(reader, config)
            }
        }
    }

    /**
     * Called with the reader just past the item's opening tag name, before its attributes. The
     * enclosing caller closes the element, just as this adapter calls endElement for its own
     * children.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): SoundCloudPodcast {
        // Create a object wrapper that will hold all data that is parsed from xml, this data will be given to the constructor
        val valueHolder = ValueHolder()

        // Get the attributes for the opened tag
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        // Get values of child elements or text content
        descloop@ while(true) {
            // If there are child elements, read them out
            while (reader.hasElement()) {
                reader.beginElement()
                // If the same tag appears twice, the binder runs twice and the later value
                // overwrites the earlier one in the holder.
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // endElement is only called here after a binder has consumed the child's
                    // content; skipRemainingElement below reads through the end tag itself, so no
                    // extra call is needed there.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <$elementName> at path '${reader.getPath()}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            }

            // Read out text content, after the child elements
            if (reader.hasTextContent()) {
                if(config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                    continue
                }
            }
            break@descloop
        }

        // Any child that never appeared leaves its holder field null, so an item with only a title
        // yields null link, dates, image and enclosure.
        return SoundCloudPodcast(
            valueHolder.podcastTitle,
            valueHolder.link,
            valueHolder.pubDate,
            valueHolder.duration,
            valueHolder.desc,
            valueHolder.image,
            valueHolder.enclosure,
        )
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SoundCloudPodcast?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        if (overridingXmlElementTagName == null) {
            writer.beginElement("item")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }

        // Children are written in a fixed order: enclosure, link, title, content:encoded, pubDate,
        // itunes:duration, itunes:image. A null field is omitted entirely, while an empty string
        // still produces an empty element.
        if (value.enclosure != null) {
            val childAdapter = config.getTypeAdapter<Enclosure>(Enclosure::class.java)
            childAdapter.toXml(writer, config, value.enclosure, "enclosure")
        }

        if (value.link != null) {
            writer.beginElement("link")
            if (value.link != null) {
            writer.textContent(value.link)
            }
            writer.endElement()
        }

        if (value.podcastTitle != null) {
            writer.beginElement("title")
            if (value.podcastTitle != null) {
            writer.textContent(value.podcastTitle)
            }
            writer.endElement()
        }

        if (value.desc != null) {
            writer.beginElement("content:encoded")
            if (value.desc != null) {
            writer.textContent(value.desc)
            }
            writer.endElement()
        }

        if (value.pubDate != null) {
            writer.beginElement("pubDate")
            if (value.pubDate != null) {
            writer.textContent(value.pubDate)
            }
            writer.endElement()
        }

        if (value.duration != null) {
            writer.beginElement("itunes:duration")
            if (value.duration != null) {
            writer.textContent(value.duration)
            }
            writer.endElement()
        }

        if (value.image != null) {
            val childAdapter = config.getTypeAdapter<ItunesImage>(ItunesImage::class.java)
            childAdapter.toXml(writer, config, value.image, "itunes:image")
        }


        // This closes the item element opened above; each child branch has already closed its own
        // element.
        writer.endElement()
    }

    /**
     * This mutable scratch object exists because the data class needs every value at construction.
     * A new one is made per fromXml call, so one adapter instance can parse many items without
     * values leaking between them.
     */
    class ValueHolder {
        var enclosure: Enclosure? = null
        var link: String? = null
        var podcastTitle: String? = null
        var desc: String? = null
        var pubDate: String? = null
        var duration: String? = null
        var image: ItunesImage? = null
    }

}
