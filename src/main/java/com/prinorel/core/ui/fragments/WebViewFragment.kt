/*
 * Builds the page once the view exists. It turns JavaScript on and installs a WebViewClient that
 * shows or hides the spinner and refreshes the button states at each page start and finish. It
 * then loads the url taken from the inherited menuItemModel. No navigation state is kept here:
 * updateNavButtons asks the WebView for its history each time it runs.
 */
package com.prinorel.core.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import com.norlazo.models.menuItems.FeaturedWebMenuItemModel
import com.norlazo.models.menuItems.InternalWebMenuItemModel
import com.prinorel.core.R

/**
 * Shows the url of its web menu item in a WebView, with back, forward and reload buttons and a
 * spinner while a page loads.
 */
class WebViewFragment : BaseMenuFragment() {

    companion object {
        fun newInstance(): WebViewFragment {
            return WebViewFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_screen_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = view.findViewById<WebView>(R.id.content_wbv)
        webView.settings.javaScriptEnabled = true
        // With a client set, links open inside this WebView instead of the browser.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // A page event can arrive after the fragment's view is gone, so the lookup is
                // null-safe instead of using the view passed in.
                this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.prgLoading)?.visibility = View.VISIBLE
                // Refreshed at start and again at finish, so the buttons follow the history during
                // and after a load.
                updateNavButtons()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.prgLoading)?.visibility = View.GONE
                updateNavButtons()
            }
        }

        // Each tap checks again before navigating, so a tap that lands before the buttons are
        // refreshed does nothing.
        view.findViewById<Button>(R.id.btnPre).setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        view.findViewById<Button>(R.id.btnNext).setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        view.findViewById<Button>(R.id.btnReload).setOnClickListener { webView.reload() }
        // A fresh WebView has no history, so both buttons start disabled before anything loads.
        updateNavButtons()

        // Both web page types carry their own url; without one the page stays blank.
        val url = when (val item = menuItemModel) {
            is InternalWebMenuItemModel -> item.url
            is FeaturedWebMenuItemModel -> item.url
            else -> null
        }
        // A null, empty or whitespace url loads nothing. No onPageFinished will come to hide the
        // spinner, so it is hidden here.
        if (url.isNullOrBlank()) {
            view.findViewById<ProgressBar>(R.id.prgLoading).visibility = View.GONE
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Does nothing once the view is gone.
     */
    private fun updateNavButtons() {
        view?.let {
            val webView = it.findViewById<WebView>(R.id.content_wbv)
            it.findViewById<Button>(R.id.btnPre).isEnabled = webView.canGoBack()
            it.findViewById<Button>(R.id.btnNext).isEnabled = webView.canGoForward()
        }
    }
}
