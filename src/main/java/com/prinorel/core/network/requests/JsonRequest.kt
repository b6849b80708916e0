package com.prinorel.core.network.requests

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.prinorel.core.network.APIManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches a JSON document, parses it as [type] and hands on what [result] makes of it; a non-2xx
 * reply, an unreadable body and bad JSON go to onError, named by [what].
 */
abstract class JsonRequest<J, T>(
    url: String,
    private val type: Class<J>,
    private val what: String
) : BaseRequest<T>(url) {

    /** [parsed] is null for an empty body. */
    protected abstract fun result(parsed: J?): T

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            callback?.onError(IOException("$what request failed with HTTP ${it.code}"))
                            return
                        }
                        // Bad JSON is reported like a failed request instead of escaping on the
                        // OkHttp thread.
                        val parsed = try {
                            Gson().fromJson(it.body?.string(), type)
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        }
                        callback?.onSuccess(result(parsed))
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
