/*
 * Shows every station from AppModelHelper as a tile with a logo and a button, and passes the
 * station whose button was tapped to onStationSelected. StationManager decides which tile reads
 * Playing and which read Play. Logos load through bindImagePicasso using the adapter's context.
 */
package com.prinorel.core.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.Station
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.bindImagePicasso

class MultiStationsAdapter(
    private val context: Context, val onStationSelected: (Station) -> Unit
) : RecyclerView.Adapter<MultiStationsAdapter.ViewHolder>() {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Fetched the first time it is read, which is normally in getItemCount, and reused after that.
     */
    private val stations: List<Station> by lazy { AppModelHelper.getStations() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_station, parent, false)
                .apply {
                    // Each tile gets half of the parent's height at creation time, so two tiles
                    // fill the visible area; for example, a parent 800 px tall gives 400 px tiles.
                    layoutParams.height = parent.height / 2
                }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = stations[position]
        holder.view.apply {
            station.stationSelectorImageURL.let {
                bindImagePicasso(
                    context = this@MultiStationsAdapter.context, imUrl = it,
                    into = holder.view.findViewById(R.id.station_logo_imv)
                )
            }

            val stationBtn = holder.view.findViewById<TextView>(R.id.station_selector_btn)
            // Reads Playing only when a station has been chosen and it equals this one; before any
            // choice, every tile reads Play.
            stationBtn.text =
                if (StationManager.getStationNotChosen().not() &&
                    StationManager.getCurrentStation() == station
                ) stationBtn.context.getString(R.string.Playing)
                else stationBtn.context.getString(R.string.Play)

            stationBtn.setOnClickListener {
                // Uses adapterPosition at tap time, so the station sent matches the tile's current
                // place in the list.
                onStationSelected(stations[holder.adapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return stations.size
    }
}
