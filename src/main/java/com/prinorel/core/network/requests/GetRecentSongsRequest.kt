/*
 * Fetches a station's recent-songs list asynchronously and hands the parsed result to the
 * callback. The parser is chosen by a string resource read once when the object is built. Most
 * formats go through the shared XML reader. One format is a JSON array read with Gson and wrapped,
 * and any unmatched value falls back to the SNS XML type. Non-2xx replies and transport failures
 * go to onError.
 */
package com.prinorel.core.network.requests

import com.google.gson.Gson
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.recent_songs.rsmedia.RSMediaRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt.RSMediaAltRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt2.RSMediaAlt2RecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.prinorel.core.network.responses.recent_songs.rss.RssRecentSongs
import com.prinorel.core.network.responses.recent_songs.securenetsystems.SNSRecentSongs
import com.prinorel.core.network.responses.recent_songs.ypcdnstream.Song
import com.prinorel.core.network.responses.recent_songs.ypcdnstream.YpCdnRecentSongs
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

class GetRecentSongsRequest(
    url: String
) : BaseRequest<RecentSongsInterface>(url) {

    /**
     * Read from app resources at construction, so the application context must be available before
     * this request is created; changing the resource switches the parser for every new request.
     */
    private var format = RadioServersSkinsApp.applicationContext().getString(R.string.recent_songs_format)

    override fun execute() {
        // Must run first, because it fills the request field that newCall reads.
        super.execute()
        APIManager
            .okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // An error page is not a song list, so a non-2xx reply goes to onError.
                    if (!response.isSuccessful) {
                        response.close()
                        callback?.onError(IOException("Recent songs request failed with HTTP ${response.code}"))
                        return
                    }
                    // As with a null body, a missing callback leaves the response unread and
                    // unreported; the body is closed either way.
                    response.body?.use { body ->
                        callback?.let {
                            // Parsing and onSuccess both run on OkHttp's callback thread, and an
                            // exception from parsing propagates out of onResponse rather than
                            // reaching onError.
                            it.onSuccess(
                                when(format) {
                                    "RssRecentSongs" -> APIManager
                                        .tikXml
                                        .read(body.source(), RssRecentSongs::class.java)
                                    "RSMediaAlt2RecentSongs" -> APIManager
                                        .tikXml
                                        .read(body.source(), RSMediaAlt2RecentSongs::class.java)
                                    "RSMediaAltRecentSongs" -> APIManager
                                        .tikXml
                                        .read(body.source(), RSMediaAltRecentSongs::class.java)
                                    "YpCdnStream1" -> {
                                        // Unlike the other branches, this reads the whole body
                                        // into a String first, then maps the JSON array to Song
                                        // entries.
                                        val ypCdnSongs =
                                            Gson().fromJson(body.string(), Array<Song>::class.java)
                                        YpCdnRecentSongs(songs = ypCdnSongs)
                                    }
                                    "RSMediaRecentSongs" -> APIManager
                                        .tikXml
                                        .read(body.source(), RSMediaRecentSongs::class.java)
                                    else -> APIManager
                                        .tikXml
                                        .read(body.source(), SNSRecentSongs::class.java)
                                }
                            )
                        }
                    }
                }

                // Network-level failures such as no connection, a timeout or a cancel arrive here
                // and are logged and forwarded; HTTP error codes are handled in onResponse
                // instead.
                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e)
                    callback?.onError(e)
                }
            })
    }
}
