package com.prinorel.core.network.requests

/**
 * Fetches the app feed and hands back its raw text; parsing is left to the caller.
 */
class FetchFeedRequest(
    url: String
) : TextRequest<String>(url, "Feed") {

    override fun read(body: String?) = body ?: ""
}
