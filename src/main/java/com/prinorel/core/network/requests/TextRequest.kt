package com.prinorel.core.network.requests

import com.google.gson.JsonParseException
import com.prinorel.core.network.APIManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches a document and hands on what [read] makes of its body text; a non-2xx reply (named by
 * [what]), an unreadable body and an IOException or bad JSON from [read] go to onError.
 */
abstract class TextRequest<T>(
    url: String,
    private val what: String
) : BaseRequest<T>(url) {

    /** [body] is null when the reply has none. */
    protected abstract fun read(body: String?): T

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        // An error page is not the document asked for, so a non-2xx reply goes
                        // to onError.
                        if (!it.isSuccessful) {
                            callback?.onError(IOException("$what request failed with HTTP ${it.code}"))
                            return
                        }
                        // Bad JSON is reported like a failed request instead of escaping on the
                        // OkHttp thread.
                        val result = try {
                            read(it.body?.string())
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        }
                        callback?.onSuccess(result)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
