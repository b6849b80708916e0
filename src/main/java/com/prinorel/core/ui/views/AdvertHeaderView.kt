/*
 * Inflates the advert layout and, when the current station has adverts, fills its web view with
 * that station's advert HTML; otherwise the whole header is hidden. The inner web client watches
 * both resource loads and link navigations. Any URL containing "&oadest" is handed to an outside
 * activity through an ACTION_VIEW intent. Link navigations are always consumed, so the web view
 * itself never leaves the loaded advert.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.services.StationManager

/**
 * Header showing the current station's advert in a web view.
 */
class AdvertHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_layout_ads, this, true)
        // setup looks up advert_wbv, so it has to run after the layout is inflated into this view.
        setup()
    }

    private fun setup() {
        // GONE removes the header from layout entirely, and returning here skips all web view
        // setup.
        if (!AppModelHelper.hasAdverts(StationManager.getCurrentStation().stationInd)) {
            visibility = View.GONE
            return
        }

        val wbv = findViewById<WebView>(R.id.advert_wbv)
        wbv.setBackgroundColor(Color.TRANSPARENT)

        wbv.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        wbv.webViewClient = AdWebClient()
        val webSettings = findViewById<WebView>(R.id.advert_wbv).settings
        webSettings.builtInZoomControls = false
        webSettings.javaScriptEnabled = true

        // Load advertisement
        val adContent = AppModelHelper.getAdvertContent(StationManager.getCurrentStation().stationInd)
        // With null content the web view is left blank but the header stays visible.
        if (adContent != null) {
            findViewById<WebView>(R.id.advert_wbv).loadData(adContent, "text/html", "utf-8")
        }
    }

    inner class AdWebClient : WebViewClient() {

        override fun onLoadResource(view: WebView, url: String) {
            // Once a marked URL has been launched externally, the default resource handling is
            // skipped.
            if (!launchAdInBrowser(url)) {
                super.onLoadResource(view, url)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            launchAdInBrowser(url)
            // Returning true for every URL means unmarked links are simply dropped rather than
            // opened inside the web view.
            return true
        }

        private fun launchAdInBrowser(url: String): Boolean {
            if (url.contains("&oadest")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                RadioServersSkinsApp.applicationContext().startActivity(intent)
                return true
            }
            return false
        }
    }
}
