package com.prinorel.core.services

import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.podcasts.PodcastListInterface

import timber.log.Timber

/**
 * Handed to a podcast feed request. A result goes to PodCastService; an error goes only to the
 * log.
 */
class PodCastFetchCallback : RequestCallback<PodcastListInterface> {

    override fun onSuccess(result: PodcastListInterface) {
        // Every parsed feed is stored, even an empty one, so its page shows no episodes rather
        // than waiting.
        PodCastService.update(result)
    }

    /**
     * A failed fetch is only logged, so a page waiting on that feed keeps its spinner.
     */
    override fun onError(e: Exception) {
        Timber.e(e)
    }

}
