package com.prinorel.core.network.responses.podcasts.soundcloud

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.attribute
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter

import java.io.IOException

class `ItunesImage$$TypeAdapter` : BinderTypeAdapter<ItunesImage, `ItunesImage$$TypeAdapter`.ValueHolder>() {

    init {
        attributeBinders["href"] = attribute { href = it }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = ItunesImage(href = value.href)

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

    class ValueHolder {
        var href: String? = null
    }
}
