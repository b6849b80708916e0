/*
 * Collects podcast episodes for the current station, one entry per feed URL, and publishes the
 * combined map through a BehaviorSubject. On first use it starts one GetPodcastsRequest per feed.
 * Each result handed to update is converted by convert and stored under its feedUrl, so feeds may
 * arrive in any order. Observers receive the map on the main thread, and reload clears it before
 * fetching again.
 */
package com.prinorel.core.services

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.network.requests.GetPodcastsRequest
import com.prinorel.core.network.responses.podcasts.PodcastListInterface

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

object PodCastService {

    /**
     * It is created with no default, so getValue returns null until the first update or reload.
     */
    private val onDemandSubject : BehaviorSubject<HashMap<String, PodCastItem>> = BehaviorSubject.create()

    init { configurePodCastFetch() }

    fun observeContent(observer: DisposableObserver<HashMap<String, PodCastItem>>) : DisposableObserver<HashMap<String, PodCastItem>> =
            onDemandSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)

    fun getValue() : HashMap<String, PodCastItem>? =
            onDemandSubject.value

    private fun configurePodCastFetch() {
        // A null or empty feed list starts no request and publishes nothing.
        AppModelHelper.getAllPodCastFeedUrls(StationManager
                .getCurrentStation()
                .stationInd)?.let { feedUrls ->
            if(feedUrls.isEmpty())
                return

            feedUrls.forEach { feedUrl ->
                GetPodcastsRequest(feedUrl)
                        .addCallback(PodCastFetchCallback())
                        .execute()
            }
        }
    }

    fun reload() {
        onDemandSubject.onNext(HashMap())
        configurePodCastFetch()
    }

    internal fun update(result : PodcastListInterface) {
        val converted = convert(result)
        // This is a plain let, not ?.let, so the block also runs when the map is null. feedUrl
        // must be non-null or the !! throws. When a map exists, it is changed in place and the
        // same instance is emitted again. A second result for the same feed replaces that feed's
        // entry.
        getValue().let {map ->
            var newMap: HashMap<String, PodCastItem> = HashMap()
            if(map == null) {
                newMap[result.feedUrl!!] = PodCastItem(result.feedUrl!!, converted)
            }
            else {
                newMap = map
                newMap[result.feedUrl!!] = PodCastItem(result.feedUrl!!, converted)
            }
            onDemandSubject.onNext(newMap)
        }
    }

    private fun convert(podcasts : PodcastListInterface): List<Podcast> {
        val convertedPodcasts = mutableListOf<Podcast>()

        podcasts.apply {
            if(hasContent()) {
                fetchPodcasts()?.let {podcastList ->
                    podcastList.forEach {
                        convertedPodcasts.add(Podcast(
                                title = it.title,
                                desc = it.description,
                                thumbnailUrl = it.imageUrl ?: podCastThumbnailUrl,
                                streamUrl = it.streamUrl
                        ))
                    }
                }
            }
        }

        return convertedPodcasts
    }

}
