/*
 * A base fragment that registers itself as an observer of its own lifecycle. It gives subclasses
 * empty start, resume, pause and stop hooks and clears the shared disposables when ON_DESTROY
 * arrives.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), LifecycleObserver {

    protected var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this registration, none of the annotated hooks would be called.
        lifecycle.addObserver(this)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected open fun onFragmentStarted() {
        // can be handled on subclass
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun onFragmentResumed() {
        // can be handled on subclass
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun onFragmentPaused() {
        // can be handled on subclass
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected open fun onFragmentStopped() {
        // can be handled on subclass
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onFragmentDestroyed() {
        // Clear disposes every added subscription but keeps the composite open for later
        // additions. An override that skips super leaves those subscriptions running.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.clear()
        }
    }
}
