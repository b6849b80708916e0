package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds this adapter by its generated class name
class `RSMediaAltRecentSongs$$TypeAdapter` : TypeAdapter<RSMediaAltRecentSongs> {
  /**
   * Maps each child tag name to the binder that fills the matching ValueHolder field. Tags not in
   * this map count as unread XML.
   */
  private val childElementBinders: MutableMap<String, com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder>> = java.util.HashMap<String, com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder>>()
  init {

    childElementBinders.put("audio", object: com.tickaroo.tikxml.typeadapter.ChildElementBinder<`RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder> {
      @kotlin.jvm.Throws(IOException::class)
      override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig, value: `RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder) {
        // Each audio element is one song; they are kept in document order.
        if (value.songs == null) {
          value.songs = java.util.ArrayList<RSMediaAltSong>()
        }
        value.songs!!.add(config.getTypeAdapter<RSMediaAltSong>(RSMediaAltSong::class.java).fromXml(reader, config))
      }

    })

  }

  /**
   * Reads the already opened playlist element. Without any audio element the list stays null.
   */
  @kotlin.jvm.Throws(IOException::class)
  override fun fromXml(reader: com.tickaroo.tikxml.XmlReader, config: com.tickaroo.tikxml.TikXmlConfig): RSMediaAltRecentSongs {
    val value = `RSMediaAltRecentSongs$$TypeAdapter`.ValueHolder()

    val errorOnUnknownAttributes = config.exceptionOnUnreadXml()
    while (reader.hasAttribute()) {
      val attributeName = reader.nextAttributeName()
      if (errorOnUnknownAttributes && !attributeName.startsWith("xmlns")) {
        throw IOException(java.lang.StringBuilder().append("Could not map the xml attribute with the name '").append(attributeName).append("' at path ").append(reader.getPath()).append(" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString())
      }
      reader.skipAttributeValue()
    }

    while (true) {
      while (reader.hasElement()) {
        reader.beginElement()
        val tagName = reader.nextElementName()
        var binder = childElementBinders[tagName]
        if (binder != null) {
          binder.fromXml(reader, config, value)
          reader.endElement()
        } else {
          if (errorOnUnknownAttributes) {
            throw IOException(java.lang.StringBuilder().append("Could not map the xml element with the tag name <").append(tagName).append("> at path '").append(reader.getPath()).append("' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString())
          } else {
            reader.skipRemainingElement()
          }
        }
      }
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

    return RSMediaAltRecentSongs(songs=value.songs)
  }

  /**
   * A null value writes nothing, not even an empty element.
   */
  @kotlin.jvm.Throws(IOException::class)
  override fun toXml(writer: com.tickaroo.tikxml.XmlWriter, config: com.tickaroo.tikxml.TikXmlConfig, value: RSMediaAltRecentSongs?, overridingXmlElementTagName: String?) {
    if (value == null) {
      return
    }

    if (overridingXmlElementTagName == null) {
      writer.beginElement("playlist")
    } else {
      writer.beginElement(overridingXmlElementTagName)
    }
    if (value.songs != null) {
      val childAdapter = config.getTypeAdapter<RSMediaAltSong>(RSMediaAltSong::class.java)
      for (song in value.songs) {
        childAdapter.toXml(writer, config, song, "audio")
      }
    }
    writer.endElement()
  }

  /**
   * Mutable staging field filled by the binder as audio elements arrive.
   */
  internal class ValueHolder {
    var songs: MutableList<RSMediaAltSong>? = null
  }
}
