package com.prinorel.core.network.requests

import com.google.gson.Gson

/**
 * Fetches a JSON document, parses it as [type] and hands on what [result] makes of it; a non-2xx
 * reply, an unreadable body and bad JSON go to onError, named by [what].
 */
abstract class JsonRequest<J, T>(
    url: String,
    private val type: Class<J>,
    what: String
) : TextRequest<T>(url, what) {

    /** [parsed] is null for an empty body. */
    protected abstract fun result(parsed: J?): T

    override fun read(body: String?) = result(Gson().fromJson(body, type))
}
