/*
 * Lists the available stations and restarts MainActivity on the one chosen. The adapter is set in
 * a runnable posted to the view, so it runs on a later pass of the main thread rather than inside
 * onViewCreated. Each tap is routed to onStationSelected.
 */
package com.prinorel.core.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.Station
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.ui.adapters.MultiStationsAdapter

class MultiStationsFragment : BaseMenuFragment() {

    companion object {
        fun newInstance(): MultiStationsFragment {
           return MultiStationsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_multi_stations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
            requireView().findViewById<RecyclerView>(R.id.stations_list_rcv).apply {
                adapter = MultiStationsAdapter(view.context) {
                    onStationSelected(it)
                }
            }
        }
    }

    private fun onStationSelected(station: Station) {
        // The station is changed before the restart. The cast fails if the host activity is not
        // MainActivity. ignoreStopOnDestroy is set before startActivity because CLEAR_TASK with
        // NEW_TASK finishes the current task, including this activity.
        StationManager.changeStation(station.stationInd)
        val mActivity = activity as MainActivity
        mActivity.ignoreStopOnDestroy = true
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
