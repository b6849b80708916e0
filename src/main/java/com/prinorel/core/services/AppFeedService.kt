/*
 * Fetches the app feed text from a URL string resource and publishes it through a shared subject.
 * UI code subscribes to that subject through observerFeed. When the configured URL is empty, an
 * empty string is published and no fetch is made.
 */
package com.prinorel.core.services

import android.text.TextUtils

import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.network.requests.FetchFeedRequest
import com.prinorel.core.network.requests.RequestCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

object AppFeedService {
    /**
     * A BehaviorSubject replays the latest feed to new observers; a failed fetch ends it for its
     * observers, and a fresh subject takes its place for later fetches.
     */
    internal var appFeedSubject: BehaviorSubject<String> = BehaviorSubject.create()

    fun observerFeed(observer: DisposableObserver<String>): DisposableObserver<String> {
        // Results are delivered on the main thread, and a late subscriber first receives the last
        // feed emitted.
        return appFeedSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)
    }

    fun fetchLatest() {
        val feedUrl = RadioServersSkinsApp.applicationContext().getString(R.string.app_feed_url)
        Timber.d("fetchLatest feedUrl: $feedUrl")
        if (TextUtils.isEmpty(feedUrl)) {
            // Observers get an empty string when no feed URL is configured.
            appFeedSubject.onNext("")
            return
        }
        FetchFeedRequest(feedUrl)
                .addCallback(object : RequestCallback<String> {
                    override fun onSuccess(result: String) {
                        appFeedSubject.onNext(result)
                        Timber.d("FetchFeedRequest, onSuccess")
                    }

                    override fun onError(e: Exception) {
                        appFeedSubject.onError(e)
                        // Observers subscribed before the failure stay on the ended subject, so
                        // they must call observerFeed again to receive later feeds.
                        appFeedSubject = BehaviorSubject.create()
                    }
                }).execute()


    }
}
