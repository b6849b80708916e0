package com.prinorel.core.utils

import com.prinorel.core.RadioServersSkinsApp
import java.io.File

/**
 * Where the app keeps the files it writes itself, such as the recorded shout-out.
 */
object FileUtils {

    /**
     * The app's own folder on external storage; null while that storage is not available.
     */
    fun getExternalFolderForStorage(): File? =
        RadioServersSkinsApp.applicationContext().getExternalFilesDir(null)
}
