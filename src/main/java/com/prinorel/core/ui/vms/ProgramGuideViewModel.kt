/*
 * Holds a program guide list. fetchProgramGuide runs a ProgramGuideRequest for the given URL and
 * posts the result into lazily created LiveData, which observers read through getProgramGuide.
 */
package com.prinorel.core.ui.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinorel.core.network.requests.ProgramGuideRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.Program
import timber.log.Timber

class ProgramGuideViewModel : ViewModel() {
    private val programGuide: MutableLiveData<List<Program>> by lazy { MutableLiveData<List<Program>>() }

    fun getProgramGuide(): LiveData<List<Program>> = programGuide

    /**
     * @param url : Url to fetch program guide from.
     * */
    fun fetchProgramGuide(url: String) {
        ProgramGuideRequest(url).addCallback(object : RequestCallback<List<Program>> {
            // postValue works from any thread. A failed request is only logged, so the last posted
            // guide stays in place.
            override fun onSuccess(result: List<Program>) = programGuide.postValue(result)
            override fun onError(e: Exception) = Timber.e(e)
        }).execute()
    }
}
