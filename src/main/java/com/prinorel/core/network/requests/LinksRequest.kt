package com.prinorel.core.network.requests

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.LinksResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches the JSON links list ({"items": [...]}).
 */
class LinksRequest(
    url: String
) : BaseRequest<LinksResponse>(url) {

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            callback?.onError(IOException("Links request failed with HTTP ${it.code}"))
                            return
                        }
                        // Bad JSON is reported like a failed request instead of escaping on the
                        // OkHttp thread.
                        val links = try {
                            Gson().fromJson(it.body?.string(), LinksResponse::class.java)
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        }
                        // An empty body parses to null; that is handed on as a response without items.
                        callback?.onSuccess(links ?: LinksResponse(null))
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
