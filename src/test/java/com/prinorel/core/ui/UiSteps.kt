package com.prinorel.core.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Test steps shared by every test: what a user taps and sees, and waiting for the app's threads.

/** Lets the main looper run, its clock moved on 100 ms. */
fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

/**
 * Runs the main looper until [done] holds, its clock ahead of real time, while answers from the
 * network, ExoPlayer and Room arrive on other threads; fails after [seconds].
 */
fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
    // The deadline uses the wall clock, not the looper clock that idle moves.
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        // Each pass sleeps 20 ms of real time and moves the looper 100 ms. A 15 s wait therefore
        // runs about 750 passes, about 75 s of looper time.
        Thread.sleep(20)
        idle()
    }
}

/**
 * The width is fixed at 480. The default height of 800 matches the bitmap in shot.
 */
fun layout(root: View, h: Int = 800) {
    root.measure(
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
    )
    root.layout(0, 0, 480, h)
}

/** The view and every view under it, in layout order. */
fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

fun findText(root: View, text: String): List<TextView> =
    views(root).filterIsInstance<TextView>().filter { it.text.toString() == text }

/** Texts (trimmed) of the shown TextViews with this id, in layout order. */
fun texts(root: View, id: Int): List<String> {
    // The tall layout lets rows below an 800-pixel screen be bound and found.
    layout(root, 2400)
    // isShown leaves out views under a hidden parent, such as a page behind the current one.
    return views(root).filter { it is TextView && it.id == id && it.isShown }.map { (it as TextView).text.toString().trim() }
}

/** Taps the list row (drawer entry, notice, episode...) showing [text]. */
fun tapRow(root: View, text: String) {
    layout(root, 2400)
    // Climbs from the matching TextView to the ancestor directly under a RecyclerView, the row
    // that takes the click; the first match is used.
    val row = findText(root, text).firstNotNullOfOrNull { v ->
        generateSequence(v as View) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
    } ?: error("no row '$text'")
    row.performClick()
    idle()
}

/** Waits for the splash to hand over, and starts the MainActivity it asked for. */
fun handOver(splash: Activity): MainActivity {
    var next: Intent? = null
    // nextStartedActivity consumes the intent, so it is kept in next.
    waitFor("the splash to hand over") { next = shadowOf(splash).nextStartedActivity; next != null }
    assertEquals(MainActivity::class.java.name, next!!.component?.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

fun page(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

/** Room refuses the main thread: runs [block] on another one and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    // join waits for the thread. runCatching carries the block's exception back, so it is rethrown
    // on the test thread.
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/** Draws the screen into target/screens/[name].png. */
fun shot(root: View, name: String) {
    layout(root)
    // 480 x 800 matches the default layout size.
    val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    // PNG is lossless, so the quality 100 is ignored.
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
