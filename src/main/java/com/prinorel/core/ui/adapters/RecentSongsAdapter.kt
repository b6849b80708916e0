/*
 * Binds a list of RecentSong values to rows of the recent-song item layout, filling in the title,
 * artist and thumbnail. Rows have no click handling, and getItemCount treats a null list as empty.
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
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.services.StationManager
import com.squareup.picasso.Picasso

class RecentSongsAdapter(
    private val context: Context?,
    private val songs: List<RecentSong>?

) : RecyclerView.Adapter<RecentSongsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recent_song_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        songs?.get(position)?.apply {
            holder.view.findViewById<TextView>(R.id.song_title_tv).text = title
            holder.view.findViewById<TextView>(R.id.song_artist_tv).text = artist
            // Picasso loads a non-null thumbnail into the image view, fitted to its size, with the
            // current station's default thumbnail as the placeholder and error image. When the
            // thumbnail is null, the default is set directly, which also clears a picture left
            // over from an earlier binding of a recycled row.
            thumbnail?.apply {
                Picasso.with(context).
                    load(this).fit()
                    .placeholder(StationManager.getCurrentStationDefaultThumbnailRes())
                    .error(StationManager.getCurrentStationDefaultThumbnailRes())
                    .into(holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv))
            } ?:kotlin.run {
                holder.view.findViewById<ImageView>(R.id.song_thumbnail_imv)
                    .setImageResource(StationManager.getCurrentStationDefaultThumbnailRes())
            }
        }
    }

    override fun getItemCount(): Int {
        return songs?.size ?: 0
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


}
