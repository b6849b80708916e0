/*
 * Inflates a fixed layout without saving any state. Once the view exists, it attaches a click
 * listener to its one button that throws an uncaught RuntimeException on the main thread.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.prinorel.core.R

/**
 * Developer page whose only button crashes the app on purpose, to check crash reporting.
 */
class DeveloperFragment : BaseMenuFragment() {

    companion object {
        fun newInstance(): DeveloperFragment {
            return DeveloperFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_developer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_crash).setOnClickListener {
            // Nothing catches this, so it leaves the click handler and ends the process.
            throw RuntimeException("Test crash from the developer page")
        }
    }
}
