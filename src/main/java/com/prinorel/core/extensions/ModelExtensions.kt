/*
 * Builds the image-service lookup URL from string resources, the song's title and artist, and a
 * nonce. It returns null when no nonce is available.
 */
package com.prinorel.core.extensions

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.models.view_models.RecentSong
import java.net.URLEncoder

fun RecentSong.getSongToImageServiceUrl(): String? {
    getNonce()?.let {
        // URL-encoded, so spaces become '+' and leading or trailing spaces survive as '+'. Null
        // title or artist append "null".
        return StringBuilder().append(RadioServersSkinsApp.applicationContext().getString(R.string.song2img_url))
            .append("?term=")
            .append(title?.let { URLEncoder.encode(it, "UTF-8") })
            .append('+')
            .append(artist?.let { URLEncoder.encode(it, "UTF-8") })
            .append("&out=url")
            .append("&_nonce=").append(it).toString()
    } ?: run {
        return null
    }
}

/**
 * The resource nonce is the default, and a non-null iTunes artwork nonce from AppModelHelper
 * replaces it.
 */
private fun getNonce(): String? {
    var mNonce = RadioServersSkinsApp.applicationContext().resources?.getString(R.string.song2img_nonce)

    AppModelHelper.getItunesArtworkNonce()?.let {
        mNonce = it
    }

    return mNonce
}
