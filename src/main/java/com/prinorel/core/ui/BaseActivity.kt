/*
 * Shared base for the app's screens that gates a pre-roll video dialog and ties lifecycle hooks
 * and Rx subscriptions to the activity. attemptPreRoll asks PreRollHelper whether a pre-roll is
 * due and shows at most one VideoDialogFragment at a time. preRollComplete, the listener callback,
 * closes that dialog and then notifies the helper. Subclasses override the resume, pause and
 * destroy hooks, which run because onCreate registers the activity as its own lifecycle observer.
 */
package com.prinorel.core.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.prinorel.core.ui.fragments.VideoDialogFragment
import com.prinorel.core.utils.PreRollHelper
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity :
    AppCompatActivity(),
    LifecycleObserver,
    VideoDialogFragment.OnPreRollEventListener {

    /**
     * Non-null from the moment a dialog is shown until preRollComplete clears it.
     */
    private var videoDialogFragment: VideoDialogFragment? = null
    protected var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this registration the @OnLifecycleEvent hooks below are never called.
        lifecycle.addObserver(this)
    }

    /**
     * True means a pre-roll is showing, so the caller should wait for preRollComplete; false means
     * carry on now.
     */
    fun attemptPreRoll(trigger: PreRollHelper.PreRollTrigger): Boolean {
        val shouldLaunchPreRoll = PreRollHelper.shouldLaunchPreRoll(trigger)
        return if (shouldLaunchPreRoll) {
            if (videoDialogFragment != null) {
                return true
            }

            // No dialog can be shown on a finishing or destroyed activity, so report no pre-roll
            // and let the caller continue.
            if (isFinishing || isDestroyed) {
                return false
            }

            videoDialogFragment = VideoDialogFragment.newInstance().apply {
                show(supportFragmentManager, "VideoDialogFragment")
            }
            true
        } else {
            false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onActivityResumed() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onActivityPaused() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onActivityDestroyed() {
        disposables.dispose()
    }

    override fun preRollComplete() {
        // State loss is allowed because the callback may arrive after the activity has saved its
        // state.
        videoDialogFragment?.dismissAllowingStateLoss()
        videoDialogFragment = null

        PreRollHelper.preRollComplete()
    }
}
