package com.prinorel.core.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Test steps shared by the navigation, notices and locale tests: what a user taps and sees. */
object UiSteps {
    fun layout(root: View, h: Int = 2400) = com.prinorel.core.ui.feeds.layout(root, h)

    fun findText(view: View, text: String, into: MutableList<View> = mutableListOf()): List<View> {
        if (view is TextView && view.text.toString() == text) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text, into)
        return into
    }

    /** Taps the list row (drawer entry, notice...) showing [text]. */
    fun tapRow(root: View, text: String) {
        layout(root)
        val row = findText(root, text).firstNotNullOfOrNull { v ->
            generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        } ?: error("no row '$text'")
        row.performClick()
        idle()
    }

    /** Lets the main looper run, with background work (Room, Rx io) given [ms] to answer. */
    fun idle(ms: Long = 0) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (ms > 0) Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until [done] holds, at most 5 s; returns whether it did. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) idle(100)
        return done()
    }

    fun page(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Room refuses the main thread: runs [block] on another one and returns its result. */
    fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }
}
