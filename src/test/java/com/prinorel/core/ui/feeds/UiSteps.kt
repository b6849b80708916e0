package com.prinorel.core.ui.feeds

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper, its clock keeping pace, until [done] holds (answers from the network
 * arrive on other threads).
 */
fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}

fun layout(root: View, h: Int = 800) {
    root.measure(
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
    )
    root.layout(0, 0, 480, h)
}

/** Texts (trimmed) of the shown TextViews with this id, in layout order. */
fun texts(root: View, id: Int): List<String> {
    layout(root, 2400)
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v is TextView && v.id == id && v.isShown) out.add(v.text.toString().trim())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Taps the row of a list (drawer or page) that shows [text] in a view with [id]. */
fun tapRow(root: View, id: Int, text: String) {
    layout(root, 2400)
    fun find(v: View): View? =
        if (v is TextView && v.id == id && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var row = find(root) ?: error("no row '$text'")
    while (row.parent !is RecyclerView) row = row.parent as View
    row.performClick()
    ShadowLooper.idleMainLooper()
}

fun shot(root: View, name: String) {
    layout(root)
    val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
