/*
 * Uploads a recorded audio file as a multipart POST, with an optional name field, and tells the
 * callback whether the server answered with a 2xx code.
 */
package com.prinorel.core.network.requests

import com.prinorel.core.network.APIManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber

class UploadShoutOutRequest(
    url: String,
    val name: String?,
    private val audioFile: File
) : BaseRequest<Boolean>(url) {

    override fun execute() {
        // Does not call super.execute, since that would build a GET; the POST request is built
        // here instead.
        val fileBody = RequestBody.create("audio/m4a".toMediaType(), audioFile)
        val filePart = MultipartBody.Part.createFormData("file", audioFile.name, fileBody)
        val bodyBuilder =
            MultipartBody.Builder().setType("multipart/form-data".toMediaType()).addPart(filePart)
        name?.let {
            bodyBuilder.addPart(MultipartBody.Part.createFormData("name", it))
        }
        request = Request.Builder()
            .url(url)
            .post(bodyBuilder.build())
            .build()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // Any HTTP status is reported through onSuccess as true or false, and onError
                    // is only for transport failures; use closes the response.
                    response.use { callback?.onSuccess(it.isSuccessful) }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
