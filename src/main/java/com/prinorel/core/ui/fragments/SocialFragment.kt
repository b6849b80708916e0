/*
 * Builds one coloured button for each social item of the current station and opens the matching
 * external action when one is tapped. onViewCreated inflates each button, stores its SocialItem as
 * the view tag and makes the fragment its click listener. onClick reads the tag back and chooses a
 * web page, SMS, email or call by the item's type.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norlazo.models.SocialItem
import com.norlazo.models.SocialItemType
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.getColorResFromType
import com.prinorel.core.utils.getIconResFromType
import com.prinorel.core.utils.getValueInDp
import com.prinorel.core.utils.launchExternalWebPage
import com.prinorel.core.utils.launchSmsApp
import com.prinorel.core.utils.sendEmail
import com.prinorel.core.utils.makeACall
import timber.log.Timber

class SocialFragment : BaseMenuFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): SocialFragment {
            return SocialFragment()
        }
    }

    //Lifecycle methods...
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_social, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val socialButtons = AppModelHelper.getSocialItems(StationManager.getCurrentStation().stationInd)
        // Emptied first so the container holds only the buttons added below; a null item list
        // leaves it empty.
        view.findViewById<LinearLayout>(R.id.social_btns_container_ll).removeAllViews()
        socialButtons?.forEach {
            val socialBtnView = View.inflate(context, R.layout.view_custom_social_btn, null)
            // Each button fills the width, is 46 dp tall and sits 12 dp below the view before it.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getValueInDp(46f)
            )
            params.setMargins(0, getValueInDp(12f), 0, 0)
            socialBtnView.layoutParams = params
            socialBtnView.findViewById<TextView>(R.id.social_btn_label).text = it.title
            socialBtnView.findViewById<ImageView>(R.id.social_btn_ic)
                .setImageResource(getIconResFromType(it))
            socialBtnView.setBackgroundColor(
                socialBtnView.resources.getColor(getColorResFromType(it))
            )
            // The item travels on the view itself, so onClick needs no lookup by position.
            socialBtnView.tag = it
            socialBtnView.setOnClickListener(this)
            view.findViewById<LinearLayout>(R.id.social_btns_container_ll).addView(socialBtnView)
        }
    }

    override fun onClick(btn: View?) {
        // A view without a SocialItem tag is ignored; moreInfo is passed unchanged as the link,
        // number or address for the chosen action, and any other type is only logged.
        val socialItem = btn?.tag as SocialItem?
        socialItem?.let {
            val moreInfo = it.moreInfo
            when (it.type) {
                SocialItemType.WEB_PAGE -> launchExternalWebPage(moreInfo)
                SocialItemType.SMS -> launchSmsApp(moreInfo)
                SocialItemType.EMAIL -> sendEmail(context!!, moreInfo)
                SocialItemType.PHONE_NUMBER -> makeACall(moreInfo)
                else -> Timber.e("Type not supported onClick: %s", it.type)
            }
        }
    }
}
