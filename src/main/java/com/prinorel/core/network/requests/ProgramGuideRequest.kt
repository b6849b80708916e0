package com.prinorel.core.network.requests

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.Program
import com.prinorel.core.network.responses.ProgramGuideResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches the JSON program guide ({"results": [...]}) and hands back its programs; a guide
 * without a results list gives an empty list.
 */
class ProgramGuideRequest(
    url: String
) : BaseRequest<List<Program>>(url) {

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            callback?.onError(IOException("Program guide request failed with HTTP ${it.code}"))
                            return
                        }
                        // Bad JSON is reported like a failed request instead of escaping on the
                        // OkHttp thread.
                        val guide = try {
                            Gson().fromJson(it.body?.string(), ProgramGuideResponse::class.java)
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback?.onError(e)
                            return
                        }
                        callback?.onSuccess(guide?.results ?: emptyList())
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
