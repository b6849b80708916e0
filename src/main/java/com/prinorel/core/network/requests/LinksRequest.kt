package com.prinorel.core.network.requests

import com.prinorel.core.network.responses.LinksResponse

/**
 * Fetches the JSON links list ({"items": [...]}).
 */
class LinksRequest(
    url: String
) : JsonRequest<LinksResponse, LinksResponse>(url, LinksResponse::class.java, "Links") {

    // An empty body parses to null; that is handed on as a response without items.
    override fun result(parsed: LinksResponse?) = parsed ?: LinksResponse(null)
}
