package com.prinorel.core.network.requests

/**
 * Hears back from a request: onSuccess with the parsed result, or onError when the request
 * failed. Both are called on an OkHttp worker thread, not the main thread.
 */
interface RequestCallback<T> {
    fun onSuccess(result: T)

    fun onError(e: Exception)
}
