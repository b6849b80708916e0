package com.prinorel.core

import android.content.Context
import com.norlazo.FeedManager
import java.io.Closeable
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Test helper: serves the stand-in server's sample files (stubs/station-server/files) from a
 * MockWebServer on a free port, and points the app at it through its own feed refresh.
 */
class TestStation : Closeable {
    private val server = MockWebServer()
    /** Overrides of the files by path, e.g. "/files/recent_songs_1.xml". */
    val bodies = mutableMapOf<String, String>()
    /** Answers held back by path, in ms. */
    val delays = mutableMapOf<String, Long>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are matched as encoded, so keys in bodies and delays must use the same
                // form.
                val path = request.requestUrl!!.encodedPath
                // "/files/x" and "/x" both map to the same file under the directory.
                val file = File("stubs/station-server/files", path.removePrefix("/files/").removePrefix("/"))
                // An entry in bodies answers even when no file exists. A path with neither gets
                // 404.
                val answer = bodies[path]?.let { MockResponse().setBody(it) }
                    ?: if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes()))
                    else MockResponse().setResponseCode(404)
                // The delay holds back the headers, so the client sees no answer until it passes.
                // It is 0 when unset.
                return answer.setHeadersDelay(delays[path] ?: 0, TimeUnit.MILLISECONDS)
            }
        }
        server.start()
    }

    /**
     * takeRequest removes what it returns, so requests are kept here and repeated calls see the
     * whole history.
     */
    private val seen = mutableListOf<RecordedRequest>()

    /** Every request the server has had so far, oldest first. */
    fun requests(): List<RecordedRequest> {
        // With a zero timeout, takeRequest returns null once the queue is empty, which ends the
        // sequence.
        generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.forEach { seen.add(it) }
        return seen
    }

    /**
     * There is no trailing slash, so callers append "/files/...".
     */
    val baseUrl: String get() = server.url("/").toString().removeSuffix("/")

    /** The bundled sample feed with its URLs on this server, and [edit] applied, saved through FeedManager. */
    fun useFeed(context: Context, edit: (String) -> String = { it }) {
        val feed = File("src/main/assets/app_feed.json").readText()
        // Only the local address is rewritten, and edit receives the already rewritten text.
        FeedManager.updateIfNecessary(context, edit(feed.replace("http://localhost:8765", baseUrl)))
    }

    override fun close() = server.shutdown()
}
