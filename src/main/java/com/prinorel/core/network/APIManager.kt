package com.prinorel.core.network

import com.tickaroo.tikxml.TikXml
import okhttp3.OkHttpClient

/**
 * The one HTTP client and XML parser every request shares.
 */
object APIManager {

    val okHttpClient: OkHttpClient = OkHttpClient()

    /**
     * Feeds carry many elements and attributes the models do not map, so unread XML is skipped
     * instead of failing the parse.
     */
    val tikXml: TikXml = TikXml.Builder()
        .exceptionOnUnreadXml(false)
        .build()
}
