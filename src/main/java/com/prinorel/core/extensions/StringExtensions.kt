/*
 * Strips HTML markup by parsing the string with Android's Html.
 */
package com.prinorel.core.extensions

import android.text.Html

fun String.removeHtml(): String {
    return Html.fromHtml(this).toString()
}
