/*
 * Shows a list of links that LinksViewModel loads from a URL passed in the fragment arguments.
 * newInstance stores the URL in a Bundle. onViewCreated registers the observer before calling
 * fetchLinks, so every result replaces the adapter and makes the list visible.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.ui.adapters.LinksAdapter
import com.prinorel.core.ui.vms.LinksViewModel

class LinksFragment : BaseMenuFragment() {
    private lateinit var linksViewModel: LinksViewModel
    companion object {
        /**
         * Bundle key written by newInstance and read in onViewCreated; both must use the same key
         * for the URL to reach fetchLinks.
         */
        private const val ARGS_OUT_LINKS_URL = "ARGS_OUT_LINKS_URL"
        fun newInstance(url: String): LinksFragment {
            val fragment = LinksFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_OUT_LINKS_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_links, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.links_list_rcv).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // A placeholder empty adapter stays until the first list of links is observed.
            adapter = LinksAdapter(this@LinksFragment.context, listOf())
        }
        linksViewModel = ViewModelProvider(this).get(LinksViewModel::class.java)
        linksViewModel.getLinks().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RecyclerView>(R.id.links_list_rcv).apply {
                adapter = LinksAdapter(this@LinksFragment.context, it)
                visibility = View.VISIBLE
            }
        })
        // When there are no arguments or no value under the key, no fetch starts and the list
        // keeps its empty adapter. The cast assumes a String, which is what newInstance stores.
        arguments?.let {
            it[ARGS_OUT_LINKS_URL]?.let { url ->
                linksViewModel.fetchLinks(url as String)
            }
        }
    }
}
