/*
 * Opens links and shares remote images through system intents, all started from the application
 * context. An image share loads the URL with Picasso, saves the bitmap to the media store, and
 * then offers a send chooser.
 */
package com.prinorel.core.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.prinorel.core.RadioServersSkinsApp
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.lang.ref.WeakReference

/**
 * FLAG_ACTIVITY_NEW_TASK is required because the application context is not an activity.
 */
fun shareViewUri(uri: String) {
  RadioServersSkinsApp.applicationContext().startActivity(
      Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  )
}

/** Picasso keeps targets weakly, so each pending share's target is held here until its load ends. */
private val pendingShareTargets = mutableSetOf<Target>()

fun shareImage(
    weakContext: WeakReference<Context>,
    url: String,
    content: String?,
    displayTitle: String? = "image"
) {
  Picasso.with(RadioServersSkinsApp.applicationContext()).load(url).into(object: Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
      pendingShareTargets.remove(this)
      // The context is held weakly so that a pending load does not keep a screen alive. If the
      // context has been collected, or if the bitmap or stored URI is null, nothing is shared.
      weakContext.get()?.let { context ->
        bitmap?.let { theBitmap ->
          theBitmap.addToMediaStore(context, Bitmap.CompressFormat.JPEG, "image/jpeg", displayTitle)
              ?.let { imageUri ->
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, content)
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                shareIntent.type = "image/jpeg"
                // Lets the receiving app read the media store URI passed in EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(shareIntent, "Send to"))
              }

        }
      }
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
      pendingShareTargets.remove(this)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
  }.also { pendingShareTargets.add(it) })
}
