package com.prinorel.core.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.network.requests.JsonRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.bible_verse.BibleVersesResponse
import com.prinorel.core.services.StationManager
import timber.log.Timber

/**
 * Holds the verses of the current station's Bible verses feed; they are fetched when the view
 * model is created.
 */
class BibleVersesViewModel : ViewModel() {
    private val bibleVerses: MutableLiveData<BibleVersesResponse> by lazy { MutableLiveData<BibleVersesResponse>() }

    init {
        fetchBibleVerses()
    }

    fun getBibleVerses(): LiveData<BibleVersesResponse> = bibleVerses

    private fun fetchBibleVerses() {
        // A station without a BIBLE_VERSE page has no feed, so nothing is fetched.
        val url = AppModelHelper.getBibleVersesUrl(StationManager.getCurrentStation().stationInd) ?: return
        val type = BibleVersesResponse::class.java
        object : JsonRequest<BibleVersesResponse, BibleVersesResponse?>(url, type, "Bible verses") {
            override fun result(parsed: BibleVersesResponse?) = parsed
        }.addCallback(object : RequestCallback<BibleVersesResponse?> {
            // postValue because the callback runs on an OkHttp thread; an empty feed posts nothing.
            override fun onSuccess(result: BibleVersesResponse?) {
                result?.let { bibleVerses.postValue(it) }
            }

            // Failures are only logged; observers keep what they had.
            override fun onError(e: Exception) = Timber.e(e)
        }).execute()
    }
}
