package com.prinorel.core.network.requests

import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.podcasts.PodcastListInterface
import com.prinorel.core.network.responses.podcasts.soundcloud.SoundCloudPodcastList
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

class GetPodcastsRequest(
    url: String
) : BaseRequest<PodcastListInterface>(url) {

    override fun execute() {
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // An error page is not a feed, so a non-2xx reply goes to onError.
                    if (!response.isSuccessful) {
                        response.close()
                        callback?.onError(IOException("Podcasts request failed with HTTP ${response.code}"))
                        return
                    }
                    // A null body means neither onSuccess nor onError fires, so the caller hears
                    // nothing back. The body is closed once read.
                    response.body?.use {
                        // Runs on an OkHttp worker thread, so the callback also runs off the main
                        // thread.
                        val podcastList = APIManager
                            .tikXml
                            .read(it.source(), SoundCloudPodcastList::class.java)
                        // Records the feed url on the parsed list so later code knows which feed
                        // it came from.
                        podcastList.setThisFeedUrl(url)
                        callback?.onSuccess(podcastList)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
