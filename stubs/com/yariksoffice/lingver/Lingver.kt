/*
 * Stand-in for the Lingver library (com.yariksoffice:lingver, not served here), with only the
 * members the app calls. It keeps the chosen language in SharedPreferences and applies it to the
 * resources of the application and of every activity created afterwards.
 */
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(
    private val application: Application,
    private val defaultLanguage: String
) {
    private val prefs: SharedPreferences =
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLanguage(): String = prefs.getString(KEY_LANGUAGE, null) ?: defaultLanguage

    fun setLocale(context: Context, language: String) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply()
        applyLocale(application, language)
        if (context !== application) applyLocale(context, language)
    }

    private fun applyLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        private const val PREFS_NAME = "lingver_preference"
        private const val KEY_LANGUAGE = "language_key"

        private var instance: Lingver? = null

        /**
         * Applies the stored language (else defaultLanguage) to the application now and to each
         * activity as it is created. A later call replaces the instance.
         */
        @JvmStatic
        @JvmOverloads
        fun init(
            application: Application,
            defaultLanguage: String = Locale.getDefault().language
        ): Lingver {
            val lingver = Lingver(application, defaultLanguage)
            // A second call replaces the instance here; the library's init throws if called twice.
            instance = lingver
            lingver.applyLocale(application, lingver.getLanguage())
            // Only activity creation is hooked here; the library also reapplies the locale after
            // configuration changes.
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Only the newest instance acts, so re-initialising does not stack callbacks' effects.
                    if (instance === lingver) lingver.applyLocale(activity, lingver.getLanguage())
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver =
            checkNotNull(instance) { "Lingver.init must be called first" }
    }
}
