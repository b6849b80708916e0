/*
 * Helpers that hand work to other apps through intents (web page, SMS, email, dialer, maps) and
 * convert HTML text to plain text. Most launchers start activities from the application context,
 * so their intents carry FLAG_ACTIVITY_NEW_TASK, which a non-activity context requires.
 */
package com.prinorel.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import timber.log.Timber

/**
 * @param url : Link to be launched
 */
fun launchExternalWebPage(url: String?) {
    if (TextUtils.isEmpty(url)) return
    if (TextUtils.isEmpty(url)) return Timber.e("goWebsite, url empty")
    else if (!Patterns.WEB_URL.matcher(url).matches()) return Timber.e("goWebsite, url not valid")
    shareViewUri(
        if (!url!!.startsWith("https://") && !url.startsWith("http://"))
            "http://$url" else url
    )
}

/**
 * @param number : Phone number
 */
fun launchSmsApp(number: String?) {
    // Any exception from building or starting the intent, such as no app handling sms:, is logged
    // and swallowed.
    try {
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null))
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        RadioServersSkinsApp.applicationContext().startActivity(smsIntent)
    } catch (ex: Exception) {
        Log.e("launchSmsApp error:", ex.toString())
    }

}

/**
 * @param context : Android context
 * @param emailAddress : Email address
 */
fun sendEmail(context: Context, emailAddress: String?) {
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null))
    emailIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        RadioServersSkinsApp.applicationContext().getString(R.string.app_name) + " Email"
    )
    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(Intent.createChooser(emailIntent, "Send Email"))
}

/**
 * @param number : Phone number
 * @return : Execution status
 */
fun makeACall(number: String?): Boolean {
    // Returns true only when startActivity does not throw. ACTION_DIAL opens the dialer with the
    // number filled in rather than placing the call.
    try {
        val intent = Intent(Intent.ACTION_DIAL)
            .setData(Uri.parse("tel://$number"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        RadioServersSkinsApp.applicationContext().startActivity(intent)
        return true
    } catch (ex: Exception) {
        Log.e("error:", ex.toString())
    }
    return false
}

/**
 * @param unEncodedAddress : Address in plain text
 */
fun shareAddressWithMap(unEncodedAddress: String?) {
    // geo:0,0 with a q query asks the map app to search for the encoded address. setPackage limits
    // the intent to Google Maps, and nothing here catches a failed start.
    val uri = Uri.parse("geo:0,0?q=" + Uri.encode(unEncodedAddress))
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    mapIntent.setPackage("com.google.android.apps.maps")
    RadioServersSkinsApp.applicationContext().startActivity(mapIntent)
}

/**
 * Null or empty input is returned unchanged. Otherwise the first matching case wins, so text
 * holding both "%26amp;" and an img tag only gets the ampersand replacement.
 */
fun stripHtml(html: String?): String? =
    if (!TextUtils.isEmpty(html)) {
        when {
            html != null && html.contains("%26amp;") -> {
                HtmlCompat.fromHtml(html.replace("%26amp;", "&"), FROM_HTML_MODE_LEGACY).toString()
            }
            html != null && html.contains("<img ") -> {
                // Only the first img tag is cut, through the ">" that ends it, whether written
                // "/>" or ">".
                val fromIndex = html.indexOf("<img ")
                // For "a<img src=x/>b", fromIndex is 1 and endIndex is 12, so "a" + "b" gives "ab"
                // before the HTML conversion.
                val endIndex = html.indexOf(">", fromIndex)
                HtmlCompat.fromHtml(
                    html.substring(0, fromIndex) + html.substring(endIndex + 1),
                    FROM_HTML_MODE_LEGACY
                ).toString()
            }
            html != null -> HtmlCompat.fromHtml(html, FROM_HTML_MODE_LEGACY).toString()
            else -> null
        }
    } else
        html
