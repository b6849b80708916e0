package com.prinorel.core.network.responses

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

private const val TURN_OFF = "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."

/**
 * The reading side the hand-written TikXml adapters share, in the shape of the generated ones: an
 * opened element's attributes and children go to binders keyed by name and fill a mutable value
 * holder, because the data class constructor needs every value at once while children arrive one
 * by one in any order. TikXml looks each subclass up by the name "<model class>$$TypeAdapter".
 */
abstract class BinderTypeAdapter<T, V> : TypeAdapter<T> {

    /**
     * Keyed by attribute name to the binder that fills the matching value holder field.
     */
    protected val attributeBinders: MutableMap<String, AttributeBinder<V>> = HashMap()

    /**
     * Keyed by full tag name, including any namespace prefix, to the binder that fills the
     * matching value holder field.
     */
    protected val childElementBinders: MutableMap<String, ChildElementBinder<V>> = HashMap()

    protected abstract fun newValueHolder(): V

    protected abstract fun build(value: V): T

    /**
     * Reads one already opened element; the caller opened it and closes it afterwards.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): T {
        val valueHolder = newValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? $TURN_OFF")
            } else {
                reader.skipAttributeValue()
            }
        }

        readChildElements(reader, config, childElementBinders, valueHolder,
            { "Could not map the xml element with the tag name <$it> at path '${reader.getPath()}' to java class. Have you annotated such a field in your java class to map this xml attribute? $TURN_OFF" },
            { "Could not map the xml element's text content at path '${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? $TURN_OFF" })

        return build(valueHolder)
    }
}

/**
 * Reads the children of an opened element through [binders]; unmapped children and text content
 * are skipped, or fail with the given messages under exceptionOnUnreadXml.
 */
@Throws(IOException::class)
internal fun <V> readChildElements(reader: XmlReader, config: TikXmlConfig, binders: Map<String, ChildElementBinder<V>>, value: V,
                                   unreadElement: (String) -> String = { "Unread element <$it> at path ${reader.getPath()}" },
                                   unreadText: () -> String = { "Unread text content at path ${reader.getPath()}" }) {
    while (true) {
        while (reader.hasElement()) {
            reader.beginElement()
            val elementName = reader.nextElementName()
            val childElementBinder = binders[elementName]
            if (childElementBinder != null) {
                childElementBinder.fromXml(reader, config, value)
                reader.endElement()
            } else if (config.exceptionOnUnreadXml()) {
                throw IOException(unreadElement(elementName))
            } else {
                reader.skipRemainingElement()
            }
        }
        if (reader.hasTextContent()) {
            if (config.exceptionOnUnreadXml()) {
                throw IOException(unreadText())
            }
            reader.skipTextContent()
        } else {
            break
        }
    }
}

/**
 * Attributes on a child element are never mapped: they are skipped, and fail under
 * exceptionOnUnreadXml unless they are namespace declarations.
 */
@Throws(IOException::class)
internal fun skipChildAttributes(reader: XmlReader, config: TikXmlConfig) {
    while (reader.hasAttribute()) {
        val attributeName = reader.nextAttributeName()
        if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
            throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
        }
        reader.skipAttributeValue()
    }
}

/**
 * A child element whose text content goes to [set].
 */
internal fun <V> textElement(set: V.(String?) -> Unit) = ChildElementBinder<V> { reader, config, value ->
    skipChildAttributes(reader, config)
    value.set(reader.nextTextContent())
}

/**
 * An attribute whose value goes to [set].
 */
internal fun <V> attribute(set: V.(String?) -> Unit) = AttributeBinder<V> { reader, _, value ->
    value.set(reader.nextAttributeValue())
}

/**
 * A child element that wraps the wanted ones, such as an RSS <channel>: its attributes are skipped
 * and its children go to [binders].
 */
internal fun <V> wrapperElement(binders: Map<String, ChildElementBinder<V>>) = ChildElementBinder<V> { reader, config, value ->
    skipChildAttributes(reader, config)
    readChildElements(reader, config, binders, value)
}

/**
 * Reads a repeated child element with [type]'s adapter and appends it, so the list keeps document
 * order; it stays null while no such element was seen.
 */
internal fun <C> MutableList<C>?.plusChild(reader: XmlReader, config: TikXmlConfig, type: Class<C>): MutableList<C> =
    (this ?: ArrayList()).apply { add(config.getTypeAdapter(type).fromXml(reader, config)) }

/**
 * Writes <[name]>[text]</[name]> when there is a text.
 */
internal fun XmlWriter.textElement(name: String, text: String?) {
    if (text != null) {
        beginElement(name)
        textContent(text)
        endElement()
    }
}
