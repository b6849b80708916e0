/*
 * Shows a program guide list loaded from a URL, plus a link to a fuller schedule web page.
 * newInstance stores the URL and a language type in the fragment arguments. onViewCreated first
 * gives the list an empty adapter. It then observes the view model's guide data, and only after
 * that asks the view model to fetch from the stored URL. The "more" link opens one of two
 * string-resource pages, chosen by the stored type.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.ui.adapters.ProgramGuideAdapter
import com.prinorel.core.ui.vms.ProgramGuideViewModel
import com.prinorel.core.utils.launchExternalWebPage

class ProgramGuideFragment : BaseMenuFragment() {

    /**
     * Assigned in onViewCreated before any use; reading it earlier throws.
     */
    private lateinit var pgViewModel: ProgramGuideViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_program_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.program_guide_list_rcv).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // An empty adapter gives the list something to bind until the first guide arrives;
            // later data replaces the whole adapter.
            adapter = ProgramGuideAdapter(this@ProgramGuideFragment.context, emptyList())
        }

        pgViewModel = ViewModelProvider(this).get(ProgramGuideViewModel::class.java)
        // Each emission builds a new adapter rather than updating the old one. The list and the
        // "more" link are set visible only here, so before the first emission they keep whatever
        // visibility the layout gives them.
        pgViewModel.getProgramGuide().observe(viewLifecycleOwner) { res ->
            res.let { guide ->
                requireView().findViewById<RecyclerView>(R.id.program_guide_list_rcv).adapter =
                    ProgramGuideAdapter(context, guide)
                requireView().findViewById<RecyclerView>(R.id.program_guide_list_rcv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.program_guide_more_tv).visibility = View.VISIBLE
            }
        }

        // Without a URL argument no fetch starts and the list stays empty.
        arguments?.getString(ARGS_OUT_PG_URL)?.let { url ->
            pgViewModel.fetchProgramGuide(url)
        }

        requireView().findViewById<TextView>(R.id.program_guide_more_tv).setOnClickListener {
            // The type is read at tap time; any value other than TYPE_EN or TYPE_ES makes the tap
            // do nothing.
            when (arguments?.getString(ARGS_OUT_PG_TYPE)) {
                TYPE_EN -> launchExternalWebPage(getString(R.string.program_schedule_more))
                TYPE_ES -> launchExternalWebPage(getString(R.string.program_schedule_es_more))
            }
        }
    }

    companion object {
        private const val ARGS_OUT_PG_URL = "ARGS_OUT_PG_URL"
        private const val ARGS_OUT_PG_TYPE = "ARGS_OUT_PG_TYPE"

        const val TYPE_EN = "TYPE_EN"
        const val TYPE_ES = "TYPE_ES"

        /**
         * The type defaults to TYPE_EN, so a caller passing only a URL gets the English "more"
         * page.
         */
        fun newInstance(url: String, type: String = TYPE_EN): ProgramGuideFragment {
            val out = ProgramGuideFragment()

            out.arguments = Bundle().apply {
                putString(ARGS_OUT_PG_URL, url)
                putString(ARGS_OUT_PG_TYPE, type)
            }

            return out
        }
    }
}
