/*
 * Sets up process-wide services once: logging, feed URLs, the Room database, Firebase, locale,
 * OneSignal push handling, the cast manager and the RxJava error handler. The companion object
 * gives code without a Context access to the database and application context. It also holds the
 * flag that is set when a push notification is opened.
 */
package com.prinorel.core

import android.content.Context
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import com.google.firebase.FirebaseApp
import com.norlazo.FeedManager
import com.norlazo.utils.AppModelHelper
import com.onesignal.OneSignal
import com.prinorel.core.room.AppDatabase
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.services.LocaleService
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

class RadioServersSkinsApp : MultiDexApplication() {

    init {
        instance = this
    }

    companion object {
        var wasLaunchedFromNotification: Boolean = false
        private var db: AppDatabase? = null

        private var instance: RadioServersSkinsApp? = null

        /**
         * This is null until onCreate builds the database, so callers reach it through safe calls.
         */
        val appDatabase
            get() = db

        fun applicationContext(): Context {
            // This throws NullPointerException if no instance of the app has been constructed yet.
            return instance!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        val context = this

        //init feed urls
        FeedManager.load(context, getString(R.string.local_json))

        //init database entity
        db = Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DB_NAME)
            .fallbackToDestructiveMigration()
            .build()

        //init firebase sdk
        FirebaseApp.initializeApp(context)

        LocaleService.init(this)

        // OneSignal Initialization
        if (getString(R.string.onesignal_app_id).isNotBlank()) {
            // logging
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

            // The SDK gets the context before the app id is set and before the permission prompt.
            OneSignal.initWithContext(context)
            OneSignal.setAppId(getString(R.string.onesignal_app_id))
            OneSignal.promptForPushNotifications()

            /*
             * Create a OneSignal notification opened handler and pass it to OneSignal.
             * This will fire when a notification is opened.
             */
            OneSignal.setNotificationOpenedHandler(NotificationOpenedHandler())
        }

        //init cast context
        if (AppModelHelper.hasChromeCast()) {
            // Only the access matters, since it creates the cast manager; the value is discarded.
            ChromeCastPlayerService.chromeCastManager
        }

        //handle error for RxJava
        RxJavaPlugins.setErrorHandler {
            // Errors without a message are logged under the handler's name instead.
            Timber.e(it?.message ?: "RxJavaPlugins.setErrorHandler")
        }
    }
}
