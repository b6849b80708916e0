/*
 * A base DialogFragment that observes its own lifecycle. It offers an overridable ON_START hook
 * and clears mDisposables on ON_DESTROY.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment(), LifecycleObserver {

    protected var mDisposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is what makes the annotated methods below receive lifecycle events.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected open fun onFragmentStarted() {
        // can be handled on subclass
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onFragmentDestroyed() {
        // An override must call super to keep this clearing. Clear leaves the composite reusable.
        if (mDisposables.size() > 0 && !mDisposables.isDisposed) {
            mDisposables.clear()
        }
    }
}
