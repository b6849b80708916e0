/*
 * Reads and writes RSMediaAltSong as an XML element for TikXml. fromXml walks the element's
 * attributes and children and sends each known child tag (title, artist, played_date, played_time)
 * through a binder from childElementBinders. The binder stores that child's text in a mutable
 * ValueHolder, and the immutable song is built from the holder once the element is used up. toXml
 * works the other way, writing one child per non-null field inside an audio element or a tag the
 * caller gives. Whether unknown attributes, elements or text throw an IOException or are skipped
 * depends on config.exceptionOnUnreadXml() on each call.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds this adapter by its generated class name
class `RSMediaAltSong$$TypeAdapter` : com.tickaroo.tikxml.typeadapter.TypeAdapter<RSMediaAltSong> {
  /**
   * Filled once in init and only read afterwards; a tag name with no entry here counts as unknown
   * in fromXml.
   */
  private val childElementBinders: MutableMap<String, com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder>> = java.util.HashMap<String, com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder>>()
  init {

    // Each binder runs after fromXml has opened the child and read its name. It reads the child's
    // own attributes, then its text, and leaves endElement to the caller. The other three binders
    // differ only in the field they fill.
    childElementBinders.put("played_date", object: com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder> {
      @kotlin.jvm.Throws(IOException::class)
      override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig, value: `RSMediaAltSong$$TypeAdapter`.ValueHolder) {
        val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
        while (reader.hasAttribute()) {
          val attributeName = reader.nextAttributeName()
          // Names starting with xmlns are namespace declarations and are always skipped; any other
          // attribute throws only in strict mode, so <played_date tz="x"> fails there but is
          // ignored otherwise.
          if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
            throw IOException(java.lang.StringBuilder().append("Unread attribute '").append(attributeName).append("' at path ").append(reader.getPath()).toString())
          }
          reader.skipAttributeValue()
        }
        // If the same child appears twice, the later text overwrites the earlier one.
        value.played_date = reader.nextTextContent()
      }

    })

    childElementBinders.put("artist", object: com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder> {
      @kotlin.jvm.Throws(IOException::class)
      override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig, value: `RSMediaAltSong$$TypeAdapter`.ValueHolder) {
        val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
        while (reader.hasAttribute()) {
          val attributeName = reader.nextAttributeName()
          if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
            throw IOException(java.lang.StringBuilder().append("Unread attribute '").append(attributeName).append("' at path ").append(reader.getPath()).toString())
          }
          reader.skipAttributeValue()
        }
        value.songArtist = reader.nextTextContent()
      }

    })

    childElementBinders.put("played_time", object: com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder> {
      @kotlin.jvm.Throws(IOException::class)
      override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig, value: `RSMediaAltSong$$TypeAdapter`.ValueHolder) {
        val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
        while (reader.hasAttribute()) {
          val attributeName = reader.nextAttributeName()
          if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
            throw IOException(java.lang.StringBuilder().append("Unread attribute '").append(attributeName).append("' at path ").append(reader.getPath()).toString())
          }
          reader.skipAttributeValue()
        }
        value.played_time = reader.nextTextContent()
      }

    })

    childElementBinders.put("title", object: com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltSong$$TypeAdapter`.ValueHolder> {
      @kotlin.jvm.Throws(IOException::class)
      override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig, value: `RSMediaAltSong$$TypeAdapter`.ValueHolder) {
        val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
        while (reader.hasAttribute()) {
          val attributeName = reader.nextAttributeName()
          if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
            throw IOException(java.lang.StringBuilder().append("Unread attribute '").append(attributeName).append("' at path ").append(reader.getPath()).toString())
          }
          reader.skipAttributeValue()
        }
        value.songTitle = reader.nextTextContent()
      }

    })

  }

  @kotlin.jvm.Throws(IOException::class)
  override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig): RSMediaAltSong {
    // Values are gathered here first because the data class needs all four in its constructor and
    // the children may arrive in any order.
    val value = `RSMediaAltSong$$TypeAdapter`.ValueHolder()

    val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
    // These are attributes of the audio element itself; none are mapped, so in strict mode the
    // first one not starting with xmlns stops parsing.
    while (reader.hasAttribute()) {
      val attributeName = reader.nextAttributeName()
      if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
        throw IOException(java.lang.StringBuilder().append("Could not map the xml attribute with the name '").append(attributeName).append("' at path ").append(reader.getPath()).append(" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString())
      }
      reader.skipAttributeValue()
    }

    // Elements and skipped text content may alternate, so keep reading until neither is left
    while (true) {
      while (reader.hasElement()) {
        reader.beginElement()
        val tagName = reader.nextElementName()
        // Lookup is by exact, case-sensitive tag name, so <Title> finds no binder.
        var binder = childElementBinders[tagName]
        if (binder != null) {
          binder.fromXml(reader, config, value)
          // Closing the child after the binder has read its text brings the reader back to the
          // audio element's level for the next sibling.
          reader.endElement()
        } else {
          // Despite its name, this flag also decides what happens to unknown child elements; in
          // lenient mode the whole subtree is skipped.
          if (errorOnUnknownAttributes) {
            throw IOException(java.lang.StringBuilder().append("Could not map the xml element with the tag name <").append(tagName).append("> at path '").append(reader.getPath()).append("' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString())
          } else {
            reader.skipRemainingElement()
          }
        }
      }
      // Text directly inside audio has no field. After it is dealt with, the outer loop repeats so
      // that later elements are still read, and the loop ends only when neither an element nor
      // text is left.
      if (reader.hasTextContent()) {
        val errorOnUnknownTextContent = config.exceptionOnUnreadXml()
        if (errorOnUnknownTextContent) {
          throw IOException(java.lang.StringBuilder().append("Could not map the xml element's text content at path '").append(reader.getPath()).append(" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString())
        } else {
          reader.skipTextContent()
        }
      } else {
        break
      }
    }

    // A child missing from the input leaves its field null; an audio element holding only <title>
    // yields null artist, played_date and played_time.
    return RSMediaAltSong(songTitle=value.songTitle, songArtist=value.songArtist, played_date=value.played_date, played_time=value.played_time)
  }

  @kotlin.jvm.Throws(IOException::class)
  override fun toXml(writer: com.tickaroo.tikxml.XmlWriter, config: com.tickaroo.tikxml.TikXmlConfig, value: RSMediaAltSong?, overridingXmlElementTagName: String?) {
    // A null song writes nothing, not even an empty element.
    if (value == null) {
      return
    }

    // The default tag audio matches the @Xml name on RSMediaAltSong.
    if (overridingXmlElementTagName == null) {
      writer.beginElement("audio")
    } else {
      writer.beginElement(overridingXmlElementTagName)
    }
    // Null fields are left out rather than written as empty elements, so reading the output back
    // restores them as null. Children are written as played_date, artist, played_time, title, and
    // fromXml reads them in any order.
    if (value.played_date != null) {
      writer.beginElement("played_date")
      if (value.played_date != null) {
        writer.textContent(value.played_date)
      }
      writer.endElement()
    }
    if (value.songArtist != null) {
      writer.beginElement("artist")
      if (value.songArtist != null) {
        writer.textContent(value.songArtist)
      }
      writer.endElement()
    }
    if (value.played_time != null) {
      writer.beginElement("played_time")
      if (value.played_time != null) {
        writer.textContent(value.played_time)
      }
      writer.endElement()
    }
    if (value.songTitle != null) {
      writer.beginElement("title")
      if (value.songTitle != null) {
        writer.textContent(value.songTitle)
      }
      writer.endElement()
    }
    writer.endElement()
  }

  /**
   * Mutable working copy of the four fields, filled by the binders and dropped once fromXml
   * returns.
   */
  internal class ValueHolder {
    var played_date: String? = null
    var songArtist: String? = null
    var played_time: String? = null
    var songTitle: String? = null
  }
}
