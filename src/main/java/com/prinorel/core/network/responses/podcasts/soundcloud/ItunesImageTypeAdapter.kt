package com.prinorel.core.network.responses.podcasts.soundcloud

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

// TikXml looks this adapter up by the name "<model class>$$TypeAdapter"
class `ItunesImage$$TypeAdapter` : TypeAdapter<ItunesImage> {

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
        attributeBinders["href"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.href = reader.nextAttributeValue()
            }
        }
    }

    /**
     * Reads one already opened itunes:image element; the caller opened it and closes it afterwards.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): ItunesImage {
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

        return ItunesImage(href = valueHolder.href)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: ItunesImage?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "itunes:image")
        if (value.href != null) {
            writer.attribute("href", value.href)
        }
        writer.endElement()
    }

    /**
     * Mutable holder because the data class constructor needs every value at once, while children
     * arrive one by one in any order.
     */
    class ValueHolder {
        var href: String? = null
    }
}
