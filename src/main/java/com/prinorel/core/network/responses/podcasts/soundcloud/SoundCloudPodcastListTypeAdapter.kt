package com.prinorel.core.network.responses.podcasts.soundcloud

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.plusChild
import com.prinorel.core.network.responses.wrapperElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

import java.io.IOException

class `SoundCloudPodcastList$$TypeAdapter` : BinderTypeAdapter<SoundCloudPodcastList, `SoundCloudPodcastList$$TypeAdapter`.ValueHolder>() {

    /**
     * Binders for the children of <channel>, keyed the same way.
     */
    private val channelChildElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // The wanted children sit inside <channel>; its attributes and other children are skipped.
        childElementBinders["channel"] = wrapperElement(channelChildElementBinders)
        channelChildElementBinders["itunes:image"] = ChildElementBinder { reader, config, value ->
            value.image = config.getTypeAdapter(ItunesImage::class.java).fromXml(reader, config)
        }
        channelChildElementBinders["item"] = ChildElementBinder { reader, config, value ->
            value.items = value.items.plusChild(reader, config, SoundCloudPodcast::class.java)
        }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = SoundCloudPodcastList(image = value.image, items = value.items)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SoundCloudPodcastList?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "rss")
        writer.beginElement("channel")
        if (value.image != null) {
            val childAdapter = config.getTypeAdapter<ItunesImage>(ItunesImage::class.java)
            childAdapter.toXml(writer, config, value.image, "itunes:image")
        }
        value.items?.let { list ->
            val childAdapter = config.getTypeAdapter<SoundCloudPodcast>(SoundCloudPodcast::class.java)
            list.forEach { childAdapter.toXml(writer, config, it, "item") }
        }
        writer.endElement()
        writer.endElement()
    }

    class ValueHolder {
        var image: ItunesImage? = null
        var items: MutableList<SoundCloudPodcast>? = null
    }
}
