/*
 * Shows a splash image while the latest app feed is fetched. It then either plays a pre-roll or
 * hands over to MainActivity once at least SPLASH_PRE_DELAY has passed. The feed observer is
 * registered before fetchLatest, so the result reaches it. Both an update and an error try a
 * pre-roll through BaseActivity and call next if none starts. next pads the wait from onCreate up
 * to two seconds; proceed then starts MainActivity, drops the observer and finishes.
 */
package com.prinorel.core.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norlazo.FeedManager
import com.prinorel.core.R
import com.prinorel.core.services.AppFeedService
import com.prinorel.core.utils.PreRollHelper
import com.squareup.picasso.Picasso
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class SplashActivity : BaseActivity() {
	/**
	 * Kept so the subscription can be disposed on hand-over and in onDestroy.
	 */
	private var disposableObserver: DisposableObserver<String>? = null

	private var timeActivityFirstShown = 0L

	private val handler = Handler(Looper.getMainLooper())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_splash)

		if (intent.hasExtra(EXTRA_LOCALE_CHANGE)) {
			findViewById<TextView>(R.id.splash_pls_wait).visibility = View.VISIBLE
		}

		// With a URL configured, the remote image loads and the bundled drawable serves as
		// placeholder and on error; otherwise only the drawable is shown.
		if (!TextUtils.isEmpty(getString(R.string.splash_image_url))) {
			Picasso
					.with(this)
					.load(getString(R.string.splash_image_url))
					.error(R.drawable.splash)
					.placeholder(R.drawable.splash)
					.into(findViewById<ImageView>(R.id.splash_imv))
		}
		else {
			findViewById<ImageView>(R.id.splash_imv).setImageResource(R.drawable.splash)
		}

		// next measures the splash time from this point.
		timeActivityFirstShown = System.currentTimeMillis()

		appFeedFetch()
	}

	private fun next() {
		val timeBetweenActivityStartAndResume = System.currentTimeMillis() - timeActivityFirstShown

		// For example, an update after 500 ms schedules proceed 1500 ms later, while one after
		// 2500 ms proceeds at once.
		if (timeBetweenActivityStartAndResume < SPLASH_PRE_DELAY) {
			handler.postDelayed({
				proceed()
			}, SPLASH_PRE_DELAY - timeBetweenActivityStartAndResume)
		} else {
			proceed()
		}
	}

	private fun proceed() {
		startActivity(Intent(baseContext, MainActivity::class.java))

		disposableObserver?.dispose()

		finish()
	}

	private fun appFeedFetch() {
		disposableObserver = AppFeedService.observerFeed(object : DisposableObserver<String>() {
			override fun onComplete() {
				Timber.d("onComplete()")
			}

			override fun onNext(update: String) {
				// An empty update skips the feed update but still moves the splash on.
				if (update.isNotEmpty()) {
					FeedManager.updateIfNecessary(this@SplashActivity, update)
				}

				// When a pre-roll is shown, hand-over waits for preRollComplete.
				if (!attemptPreRoll(PreRollHelper.PreRollTrigger.Splash)) {
					next()
				}
			}

			override fun onError(e: Throwable) {
				e.printStackTrace()

				// A failed fetch still leads on, so the splash does not stay waiting on a network
				// error.
				if (!attemptPreRoll(PreRollHelper.PreRollTrigger.Splash)) {
					next()
				}
			}
		})

		AppFeedService.fetchLatest()
	}

	/**
	 * Leaving the splash (back) before it hands over drops the feed observer and the pending
	 * hand-over, so the main screen does not open anyway.
	 */
	override fun onDestroy() {
		disposableObserver?.dispose()
		// A null token removes every pending callback, including a delayed proceed.
		handler.removeCallbacksAndMessages(null)
		super.onDestroy()
	}

	override fun preRollComplete() {
		super.preRollComplete()
		// The same two-second rule applies after a pre-roll, which usually means proceeding at
		// once.
		next()
	}

	companion object {
		const val EXTRA_LOCALE_CHANGE = "EXTRA_LOCALE_CHANGE"
		private const val SPLASH_PRE_DELAY = 2000L
	}
}
