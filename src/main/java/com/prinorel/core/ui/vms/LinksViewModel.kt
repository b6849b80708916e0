/*
 * Holds the list of links for a screen. fetchLinks runs a LinksRequest for the given URL and posts
 * the response's items into lazily created LiveData, which observers read through getLinks.
 */
package com.prinorel.core.ui.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinorel.core.network.requests.LinksRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.Link
import com.prinorel.core.network.responses.LinksResponse
import timber.log.Timber

class LinksViewModel : ViewModel() {
    private val links: MutableLiveData<List<Link>> by lazy { MutableLiveData<List<Link>>() }

    fun getLinks(): LiveData<List<Link>> = links

    /**
     * @param url : Url to fetch links from.
     * */
    fun fetchLinks(url: String) {
        LinksRequest(url).addCallback(object : RequestCallback<LinksResponse> {
            // postValue works from any thread. A failed request is only logged, so the last posted
            // list stays in place.
            override fun onSuccess(result: LinksResponse) = links.postValue(result.items)
            override fun onError(e: Exception) = Timber.e(e)
        }).execute()
    }
}
