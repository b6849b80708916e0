/*
 * Lists links, each shown as a title, a content text and a thumbnail in the recent-song row
 * layout. Binding stores the row position in the view's tag. The click listener, added once per
 * row, reads that tag and opens the link's url as an external web page. Thumbnails load through
 * Picasso, and the current station's default thumbnail is used as the placeholder, on error, and
 * when a link has no image.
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
import com.prinorel.core.network.responses.Link
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.launchExternalWebPage
import com.squareup.picasso.Picasso

class LinksAdapter(private val context: Context?, private val links: List<Link>?): RecyclerView.Adapter<LinksAdapter.ViewHolder>() {

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.recent_song_list_item, parent, false)).apply {
            // Added once when the row is created, so it finds the link through the tag and not
            // through a captured position.
            view.setOnClickListener {
                links?.get(it.tag as Int)?.url.run {
                    launchExternalWebPage(this)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Updated on each bind so a recycled row reports the link it now shows.
        holder.view.tag = position
        links?.get(position)?.let { link ->
            holder.view.findViewById<TextView>(R.id.song_title_tv).text = link.title
            holder.view.findViewById<TextView>(R.id.song_artist_tv).text = link.content_text
            // A null image skips Picasso, and the elvis branch below sets the default thumbnail
            // directly.
            link.image?.run{
                Picasso
                    .with(context)
                    .load(this)
                    .fit()
                    .placeholder(StationManager.getCurrentStationDefaultThumbnailRes())
                    .error(StationManager.getCurrentStationDefaultThumbnailRes())
                    .into(holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv))
            } ?: run {
                holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv).setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
            }
        }
    }

    override fun getItemCount(): Int {
        return links?.size ?: 0
    }
}
