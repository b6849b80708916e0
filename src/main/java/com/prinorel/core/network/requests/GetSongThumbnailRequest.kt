package com.prinorel.core.network.requests

import com.prinorel.core.network.APIManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Asks the song2img image search for a song's cover; with out=url the reply body is the image
 * url as plain text. No match (a non-2xx reply or an empty body) goes to onError.
 */
class GetSongThumbnailRequest(
    url: String
) : BaseRequest<String>(url) {

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val thumbUrl = try {
                            if (it.isSuccessful) it.body?.string()?.trim() else null
                        } catch (e: IOException) {
                            Timber.e(e)
                            null
                        }
                        if (thumbUrl.isNullOrEmpty()) {
                            callback?.onError(IOException("No thumbnail for $url (HTTP ${it.code})"))
                        } else {
                            callback?.onSuccess(thumbUrl)
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
