/*
 * Shows Program entries in RecyclerView rows that reuse the recent-song item layout, each with a
 * title, an artist and a thumbnail. onBindViewHolder stores each row's position in the item view's
 * tag. The click listener, set once per view in onCreateViewHolder, reads that tag to choose the
 * Program whose Link it passes to launchExternalWebPage. A null list counts as empty.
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
import com.prinorel.core.extensions.removeHtml
import com.prinorel.core.network.responses.Program
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.launchExternalWebPage
import com.squareup.picasso.Picasso

class ProgramGuideAdapter(
    private val context: Context?,
    private val programs: List<Program>?

) : RecyclerView.Adapter<ProgramGuideAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recent_song_list_item, parent, false)
        view.setOnClickListener {
            // Relies on onBindViewHolder having stored the position in the tag before the row can
            // be clicked.
            val position = it.tag as Int
            launchExternalWebPage(programs?.get(position)?.Link)

        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rebinding a recycled view overwrites the tag, so a click always follows the row's
        // current position.
        holder.itemView.tag = position
        programs?.get(position)?.apply {
            holder.view.findViewById<TextView>(R.id.song_title_tv).text = SongTitle.removeHtml()
            holder.view.findViewById<TextView>(R.id.song_artist_tv).text = Artist.removeHtml()
            // With an Image URL, Picasso loads it fitted to the view and shows the station's
            // default thumbnail while loading and on error. A null Image sets that default
            // directly, so a recycled row does not keep an old picture.
            Image?.apply {
                Picasso.with(context).load(this).fit()
                    .placeholder(StationManager.getCurrentStationDefaultThumbnailRes())
                    .error(StationManager.getCurrentStationDefaultThumbnailRes())
                    .into(holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv))
            } ?: run {
                holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv)
                    .setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
            }

        }
    }

    override fun getItemCount() = programs?.size ?: 0


    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


}
