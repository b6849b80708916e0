/*
 * Base for one-shot HTTP calls: execute builds a GET from url into the shared request field, and
 * addCallback chains a result listener.
 */
package com.prinorel.core.network.requests

import okhttp3.Request

abstract class BaseRequest<T>(
    var url: String
) {
    protected lateinit var request: Request
    protected var callback: RequestCallback<T>? = null
    open fun execute() {
        request = Request.Builder()
            .url(url)
            .build()
    }

    fun addCallback(callback: RequestCallback<T>): BaseRequest<T> {
        this.callback = callback
        return this
    }
}
