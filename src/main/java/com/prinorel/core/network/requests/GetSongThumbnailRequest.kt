package com.prinorel.core.network.requests

import java.io.IOException

/**
 * Asks the song2img image search for a song's cover; with out=url the reply body is the image
 * url as plain text. No match (a non-2xx reply or an empty body) goes to onError.
 */
class GetSongThumbnailRequest(
    url: String
) : TextRequest<String>(url, "Thumbnail") {

    override fun read(body: String?) =
        body?.trim()?.ifEmpty { null } ?: throw IOException("No thumbnail for $url")
}
