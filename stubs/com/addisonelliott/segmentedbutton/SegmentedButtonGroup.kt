// Stand-in for SegmentedButtonGroup of the SegmentedButton library (com.addisonelliott:SegmentedButton),
// which no registry here serves: a horizontal row of its child views, one of which is selected.
// Only the members the app calls are present: setPosition(position, animate) and
// setOnPositionChangedListener(listener), the listener firing when a tap selects another child.
package com.addisonelliott.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class SegmentedButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }

    private var position = 0
    private var onPositionChangedListener: OnPositionChangedListener? = null

    init {
        orientation = HORIZONTAL
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Every child is a button of the group; a tap selects it.
        child.isClickable = true
        child.setOnClickListener { selectByTap(indexOfChild(it)) }
        showSelection()
    }

    /**
     * Selects the child at [position] without notifying the listener; [animate] is accepted for
     * the library's signature, the selection changes at once.
     */
    fun setPosition(position: Int, animate: Boolean) {
        if (position < 0 || position >= childCount) return
        this.position = position
        showSelection()
    }

    fun setOnPositionChangedListener(listener: OnPositionChangedListener?) {
        onPositionChangedListener = listener
    }

    private fun selectByTap(index: Int) {
        if (index < 0 || index == position) return
        position = index
        showSelection()
        onPositionChangedListener?.onPositionChanged(index)
    }

    private fun showSelection() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = i == position
            child.alpha = if (i == position) 1f else 0.5f
        }
    }
}
