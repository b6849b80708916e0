package com.prinorel.core.network.requests

import com.prinorel.core.network.APIManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches the app feed and hands back its raw text; parsing is left to the caller.
 */
class FetchFeedRequest(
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
                        // An error page is not a feed, so a non-2xx reply goes to onError.
                        if (!it.isSuccessful) {
                            callback?.onError(IOException("Feed request failed with HTTP ${it.code}"))
                            return
                        }
                        try {
                            callback?.onSuccess(it.body?.string() ?: "")
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback?.onError(e)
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
