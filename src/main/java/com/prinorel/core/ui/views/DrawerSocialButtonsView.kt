/*
 * Drawer footer that shows the current station's social items as buttons in a recycler view, using
 * colors from the app color model. Each tap is dispatched by item type to a web, SMS, email or
 * call helper, which receives the item's moreInfo. An empty item list hides the footer.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norlazo.models.ColorsModel
import com.norlazo.models.SocialItem
import com.norlazo.models.SocialItemType
import com.norlazo.utils.AppColorHelper
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.adapters.DrawerSocialBtnsAdapter
import com.prinorel.core.utils.launchExternalWebPage
import com.prinorel.core.utils.launchSmsApp
import com.prinorel.core.utils.sendEmail
import com.prinorel.core.utils.makeACall

import timber.log.Timber

class DrawerSocialButtonsView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // can find its children.
        View.inflate(context, R.layout.view_drawer_social_btns, this)
        setBackgroundColor(AppColorHelper.getColor(ColorsModel.Type.MoreMenuBackgroundColor))
        findViewById<TextView>(R.id.msgLbl).setTextColor(AppColorHelper.getColor(ColorsModel.Type.Primary))

        val socialItems = AppModelHelper.getSocialItems(StationManager.getCurrentStation().stationInd, true)
        // Only a non-null empty list hides the view; a null list still reaches the adapter, as an empty one.
        if (socialItems?.isEmpty() == true) {
            visibility = View.GONE
        } else {

            // Handle taps on the social buttons
            findViewById<RecyclerView>(R.id.btnContainer).adapter = DrawerSocialBtnsAdapter(socialItems ?: emptyList()) { onBtnClicked(it) }
        }
    }

    private fun onBtnClicked(socialItem: SocialItem) {
        // Depending on the type, moreInfo serves as a URL, phone number or address.
        val actionUrl = socialItem.moreInfo
        when (socialItem.type) {
            SocialItemType.WEB_PAGE -> launchExternalWebPage(actionUrl)
            SocialItemType.SMS -> launchSmsApp(actionUrl)
            // Of these helpers, only the email one takes the context explicitly.
            SocialItemType.EMAIL -> sendEmail(context!!, actionUrl)
            SocialItemType.PHONE_NUMBER -> makeACall(actionUrl)
            else -> {
                // Unsupported types only log an error, and the tap does nothing.
                Timber.e("Type not supported onClick: %s", socialItem.type)
            }
        }

    }
}
