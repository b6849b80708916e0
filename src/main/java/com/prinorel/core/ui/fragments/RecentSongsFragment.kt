/*
 * Lists recently played songs from RecentSongsViewModel. onViewCreated first gives the list an
 * empty adapter. It then observes the view model's song list, and each emission replaces the
 * adapter with a new one built from that list.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.models.view_models.RecentSongsViewModel
import com.prinorel.core.ui.adapters.RecentSongsAdapter

class RecentSongsFragment : BaseMenuFragment() {

    /**
     * Assigned in onViewCreated; it is obtained from ViewModelProvider(this), so it belongs to
     * this fragment.
     */
    private lateinit var songsViewModel: RecentSongsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recent_songs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.song_list_rcv).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // An empty adapter lets the list lay out before any songs arrive.
            adapter = RecentSongsAdapter(this@RecentSongsFragment.context, emptyList())
        }

        songsViewModel = ViewModelProvider(this).get(RecentSongsViewModel::class.java)
        // Every emission swaps in a new adapter holding the whole list, rather than updating the
        // previous adapter.
        songsViewModel.recentSongs.observe(viewLifecycleOwner) { res ->
            requireView().findViewById<RecyclerView>(R.id.song_list_rcv).adapter =
                RecentSongsAdapter(context, res)
        }
    }

    companion object {
        fun newInstance(): RecentSongsFragment {
            return RecentSongsFragment()
        }
    }
}
