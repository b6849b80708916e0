package com.prinorel.core.utils

import android.content.Context
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 *   Universal image binding logic
 *
 * @param [context] on which image binding is being done
 * @param [imUrl] is intended to be url, but will support local assets too
 * @param [into] view the image is bound to
 * @param [fallbackResId] if binding image fails this will be shown instead
 */
fun bindImagePicasso(
    context: Context?,
    imUrl: String?,
    into: ImageView,
    @DrawableRes fallbackResId: Int = 0
) {
    // Nothing happens with a null context or a null or blank url, so the view keeps its current
    // image.
    context?.let {
        if (!imUrl.isNullOrBlank()) {
            // Strings that are not valid urls are treated as local drawable names.
            if (URLUtil.isValidUrl(imUrl)) {
                Picasso.with(context).load(imUrl).apply {
                    // Zero means no fallback, so Picasso gets no error or placeholder image.
                    if (fallbackResId != 0) {
                        error(fallbackResId)
                        placeholder(fallbackResId)
                    }
                }.into(into)
            } else {
                checkForLocalAsset(it, imUrl, into)
            }
        }
    }
}

/**
 * Takes [artworkName] as hardcoded local drawable reference
 * @return set image at [into] view if valid local drawable found
 */
private fun checkForLocalAsset(context: Context?, artworkName: String, into: ImageView) {
    context?.let {
        val resId = context.resources.getIdentifier(artworkName, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable matches, leaving the view unchanged.
        if (resId > 0) into.setImageResource(resId)
    }
}

/**
 * gets rid of overhead when imagePath is null or not valid
 */
fun preFetchImageIfNecessary(context: Context?, imagePath: String?) {
    context ?: return
    imagePath ?: return
    if (!URLUtil.isValidUrl(imagePath)) return
    // Warms the Picasso cache without binding to a view; the result is only logged.
    Picasso.with(context).load(imagePath).fetch(object : Callback {
        override fun onSuccess() {
            Timber.d("onSuccess")
        }

        override fun onError() {
            Timber.d("onError")
        }
    })
}
