/*
 * Holds the app's current language code in a BehaviorSubject, which replays the latest code to
 * each new subscriber, and uses Lingver to store and apply the locale. init must run first,
 * because every other member reads the lateinit subject. changeLocale applies a new code, reloads
 * the feed and the content services, gives AppFeedService a fresh subject, publishes the code, and
 * then restarts the activity stack from SplashActivity. switchLocale flips between English and
 * Spanish by way of changeLocale.
 */
package com.prinorel.core.services

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.norlazo.FeedManager
import com.prinorel.core.R
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.SplashActivity
import com.yariksoffice.lingver.Lingver
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

object LocaleService {
    /**
     * Because this is lateinit, reading value or calling changeLocale or observerState before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var localeSubject: BehaviorSubject<String>
    //Locale Codes
    const val LANGUAGE_SPANISH = "es"
    const val LANGUAGE_ENGLISH = "en"
    const val LANGUAGE_ENGLISH_COUNTRY = "US"

    fun init(application: Application) {
        Lingver.init(application)
        localeSubject = BehaviorSubject.create()
        // Seeds the subject with the language Lingver already holds, so the first subscriber gets
        // a value at once.
        updateState(Lingver.getInstance().getLanguage())
    }

    fun switchLocale(context: Context) {
        // Any current value other than "en", including null or "es", maps to English: "en" becomes
        // "es", and "es" becomes "en".
        val newLocale = if (value == LANGUAGE_ENGLISH) {
            LANGUAGE_SPANISH
        } else {
            LANGUAGE_ENGLISH
        }

        changeLocale(context, newLocale)
    }

    fun changeLocale(context: Context, newLocale: String) {
        // Asking for the code already in effect does nothing, so the feed is not reloaded and the
        // app is not restarted.
        if (newLocale == localeSubject.value) {
            Timber.d("changeLocale, locale already set")
            return
        }
        Lingver.getInstance().setLocale(context, newLocale)
        FeedManager.load(context, context.getString(R.string.local_json), true)
        // A fresh subject, so the restarted splash waits for the feed in the new language instead
        // of being replayed the one fetched in the old language.
        AppFeedService.appFeedSubject = BehaviorSubject.create()
        updateState(newLocale)

        // These reloads run only after the new code has been published on the subject.
        StationManager.reload()
        RecentSongsService.reload()
        PodCastService.reload()

        //Restart the entire app stack...
        val activity = context as MainActivity
        // finishAffinity closes every activity in the task; the splash is then started from the
        // finishing activity with the locale-change extra set to true.
        ActivityCompat.finishAffinity(activity)
        activity.startActivity(
            Intent(context, SplashActivity::class.java).putExtra(
                SplashActivity.EXTRA_LOCALE_CHANGE,
                true
            )
        )
    }

    /**
     * Returns the observer it was given so the caller can dispose it, and the subject delivers the
     * current code on subscribe.
     */
    fun observerState(observer: DisposableObserver<String>): DisposableObserver<String> =
        localeSubject.subscribeWith(observer)


    val value: String?
        get() = localeSubject.value

    /**
     * Synchronized keeps calls to onNext from overlapping, since Rx subjects expect serial onNext
     * calls.
     */
    @Synchronized
    private fun updateState(update: String) {
        localeSubject.onNext(update)
    }
}
