/*
 * Bitmap helpers that write the image either to a file path as JPEG or into the shared MediaStore
 * image collection, returning the new entry's Uri.
 */
package com.prinorel.core.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Throws(IOException::class)
fun Bitmap.saveFile(path: String) {
    val file = File(path)
    if (!file.exists()) {
        file.createNewFile()
    }
    val ostream = FileOutputStream(file)
    // The output is JPEG at quality 80 whatever extension the path has. An existing file is
    // truncated and overwritten.
    compress(Bitmap.CompressFormat.JPEG, 80, ostream)
    ostream.flush()
    ostream.close()
}

fun Bitmap.addToMediaStore(
    context: Context,
    format: Bitmap.CompressFormat,
    mimeType: String,
    displayName: String?
): Uri? {
    val values = ContentValues()
    if (displayName != null) values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
    // RELATIVE_PATH exists only from Android Q, so on older versions no folder is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    // Returns null when the insert or opening the stream gives null, or when compress fails.
    // Otherwise it closes the stream and returns the Uri.
    return context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values
    )?.let { uri ->
        context.contentResolver.openOutputStream(uri)?.let { stream ->
            if (!compress(format, 95, stream)) {
                // A failed compress closes the stream and removes the empty entry.
                stream.close()
                context.contentResolver.delete(uri, null, null)
                null
            }
            else {
                stream.close()
                uri
            }
        }
    }
}
