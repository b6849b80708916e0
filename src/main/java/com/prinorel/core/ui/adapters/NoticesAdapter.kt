/*
 * Lists received notices with a title, a body and a formatted receipt time, and reports the tapped
 * notice to clickedListener. Binding stores the row position in the view's tag, and the click
 * listener, made once per row, reads it back.
 */
package com.prinorel.core.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.room.entities.Notice

class NoticesAdapter(private val context: Context?, private val notices: List<Notice>?): RecyclerView.Adapter<NoticesAdapter.ViewHolder>() {

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view)

    /**
     * While this is null, taps on notices are ignored.
     */
    var clickedListener: NoticeClickedListener? = null

    interface NoticeClickedListener{
        fun onClicked(notice: Notice?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_notice_item, parent, false)
        ).apply {
            view.setOnClickListener{
                clickedListener?.onClicked(notices?.get(it.tag as Int))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.tag = position
        holder.view.findViewById<TextView>(R.id.notice_title_tv).text = notices?.get(position)?.title
        holder.view.findViewById<TextView>(R.id.notice_body_tv).text = notices?.get(position)?.body
        // When context is null the run block is skipped and the timestamp text becomes null;
        // otherwise notice_received is formatted with the notice's date stamp.
        holder.view.findViewById<TextView>(R.id.notice_timestamp_tv).text = context?.run {
            getString(R.string.notice_received, notices?.get(position)?.getFormattedDateStamp())
        }
    }

    override fun getItemCount(): Int {
        return notices?.size ?: 0
    }
}
