/*
 * Fills the contact screen from four string resources: email, phone, address and website. Each row
 * displays its value and starts the matching action when tapped. A row is hidden whenever its
 * resource string is empty, so the screen shows only the channels that have values.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prinorel.core.R
import com.prinorel.core.utils.launchExternalWebPage
import com.prinorel.core.utils.makeACall
import com.prinorel.core.utils.sendEmail
import com.prinorel.core.utils.shareAddressWithMap

class ContactFragment : BaseMenuFragment() {

    companion object {
        fun newInstance(): ContactFragment {
           return ContactFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextUtils.isEmpty only hides a truly empty string. A value made only of spaces still
        // shows its row and wires up its click.
        if (!TextUtils.isEmpty(getString(R.string.contact_email))) {
            requireView().findViewById<TextView>(R.id.email_contact_tv).text = getString(R.string.contact_email)
            requireView().findViewById<LinearLayout>(R.id.email_grp_ll).setOnClickListener {
                // The click lambda reads the resource again when tapped, rather than using the
                // text shown in the TextView.
                sendEmail(requireContext(), getString(R.string.contact_email))
            }
        } else
            requireView().findViewById<LinearLayout>(R.id.email_grp_ll).visibility = View.GONE
        // The phone, address and website rows follow the same show-or-hide pattern, each passing
        // the raw resource string to its own helper.
        if (!TextUtils.isEmpty(getString(R.string.contact_phone))) {
            requireView().findViewById<TextView>(R.id.phone_contact_tv).text = getString(R.string.contact_phone)
            requireView().findViewById<LinearLayout>(R.id.phone_grp_ll).setOnClickListener {
                makeACall(getString(R.string.contact_phone))
            }
        } else
            requireView().findViewById<LinearLayout>(R.id.phone_grp_ll).visibility = View.GONE
        if (!TextUtils.isEmpty(getString(R.string.contact_address))) {
            requireView().findViewById<TextView>(R.id.address_contact_tv).text = getString(R.string.contact_address)
            requireView().findViewById<LinearLayout>(R.id.address_grp_ll).setOnClickListener {
                shareAddressWithMap(getString(R.string.contact_address))
            }
        } else
            requireView().findViewById<LinearLayout>(R.id.address_grp_ll).visibility = View.GONE
        if (!TextUtils.isEmpty(getString(R.string.contact_website))) {
            requireView().findViewById<TextView>(R.id.website_contact_tv).text = getString(R.string.contact_website)
            requireView().findViewById<LinearLayout>(R.id.website_grp_ll).setOnClickListener {
                launchExternalWebPage(getString(R.string.contact_website))
            }
        } else
            requireView().findViewById<LinearLayout>(R.id.website_grp_ll).visibility = View.GONE
    }
}
