package com.prinorel.core.network.responses.podcasts.soundcloud

import com.prinorel.core.network.responses.BinderTypeAdapter
import com.prinorel.core.network.responses.attribute
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlWriter

import java.io.IOException

class `Enclosure$$TypeAdapter` : BinderTypeAdapter<Enclosure, `Enclosure$$TypeAdapter`.ValueHolder>() {

    init {
        attributeBinders["url"] = attribute { url = it }
    }

    override fun newValueHolder() = ValueHolder()

    override fun build(value: ValueHolder) = Enclosure(url = value.url)

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Enclosure?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }

        writer.beginElement(overridingXmlElementTagName ?: "enclosure")
        if (value.url != null) {
            writer.attribute("url", value.url)
        }
        writer.endElement()
    }

    class ValueHolder {
        var url: String? = null
    }
}
