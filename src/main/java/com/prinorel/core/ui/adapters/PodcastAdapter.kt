/*
 * Lists podcasts with a title, a description and a thumbnail, remembers which one was tapped last,
 * and lets the owner swap in a new list. A tap reads the row position from the tag set during
 * binding, stores it in currentSelectionInd, and then passes that podcast to clickedListener.
 * Thumbnails load with Picasso and fall back to the current station's default thumbnail as the
 * placeholder, on error, or when there is no URL.
 */
package com.prinorel.core.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.services.StationManager
import com.squareup.picasso.Picasso

class PodcastAdapter(private val context: Context?, private var podcasts: List<Podcast>?)
    : RecyclerView.Adapter<PodcastAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Stays at -1 until the first tap; after that it holds the index of the last tapped podcast in
     * the list that was current at tap time.
     */
    var currentSelectionInd = -1
    var clickedListener: PodCastClickedListener? = null

    interface PodCastClickedListener{
        fun onClicked(podcast: Podcast?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_list_item, parent, false))
            .apply {
                view.setOnClickListener { v ->
                    currentSelectionInd = v.tag as Int
                    clickedListener?.onClicked(podcasts?.get(currentSelectionInd))
                }
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.tag = position
        podcasts?.get(position)?.run{
            holder.view.findViewById<TextView>(R.id.podcast_title_tv).text = title
            holder.view.findViewById<TextView>(R.id.podcast_desc_tv).text = desc
            // A null thumbnailUrl skips Picasso, and the elvis branch sets the default thumbnail
            // resource directly.
            thumbnailUrl?.run {
                Picasso
                    .with(context)
                    .load(this)
                    .fit()
                    .placeholder(StationManager.getCurrentStationDefaultThumbnailRes())
                    .error(StationManager.getCurrentStationDefaultThumbnailRes())
                    .into(holder.view.findViewById<ImageView>(R.id.podcast_thumbnail_imv))
            } ?: run {
                holder.view.findViewById<ImageView>(R.id.podcast_thumbnail_imv).setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
            }
        }
    }

    override fun getItemCount(): Int {
        return podcasts?.size ?: 0
    }

    /**
     * Replaces the list and redraws every row. currentSelectionInd is not reset, so it still holds
     * an index from the earlier list.
     */
    fun updateContent(podcasts: List<Podcast>?){
        this.podcasts = podcasts
        notifyDataSetChanged()
    }

}
