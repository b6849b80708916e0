package com.norlazo

import android.content.Context
import com.google.gson.GsonBuilder
import com.norlazo.models.AppBaseModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.utils.MenuItemDeserialiser
import java.io.File

/**
 * Holds the one parsed feed shared by the app; appModel stays null until load or updateIfNecessary
 * succeeds.
 */
object FeedManager {

  private const val FEED_FILENAME = "APP_FEED"

  var appModel: AppBaseModel? = null


  /**
   * A file saved by updateIfNecessary takes priority over the bundled asset; clearCached deletes
   * it so the asset is read instead.
   */
  fun load(context: Context, jsonFile: String, clearCached: Boolean = false) {
    appModel = try {
      if (clearCached) File(context.filesDir, FEED_FILENAME).delete()
      val json = readLocally(context) ?: getDefaultFeedFromAssets(context, jsonFile)
      parseAppModel(json)
    } catch (e: Exception) {
      e.printStackTrace()
      parseAppModel(getDefaultFeedFromAssets(context, jsonFile))
    }

  }

  fun updateIfNecessary(context: Context, latestFeedJson: String) {
    // if the json parses, save it into the file & replace FeedManager.appModel
    val feedModel = try { parseAppModel(latestFeedJson) } catch (e: Exception) { null }
    // Only a feed that parses replaces the current model and the saved file, so a document that
    // does not parse leaves both untouched.
    if  (feedModel != null) {
      appModel = feedModel

        // replace the current file
        File(context.filesDir, FEED_FILENAME).writeText(latestFeedJson)

    }
  }

  /**
   * A custom deserialiser handles MenuItemModel entries; a null input gives null rather than an
   * exception.
   */
  private fun parseAppModel(feedAsString: String?) : AppBaseModel? {
    val gson = GsonBuilder()
      .registerTypeAdapter(MenuItemModel::class.java, MenuItemDeserialiser())
      .create()

    return if (feedAsString != null) {
      gson.fromJson(feedAsString, AppBaseModel::class.java)
    } else null

  }

  private fun getDefaultFeedFromAssets(context: Context, jsonFile: String): String?
  {
    val bufferStream = context.assets?.open(jsonFile) ?: return null
    val buffer = ByteArray(bufferStream.available())
    bufferStream.read(buffer)
    bufferStream.close()
    return String(buffer) // read bytes into String
  }

  private fun readLocally(context: Context): String? {
    val file = File(context.filesDir, FEED_FILENAME)
    if (file.exists()) {
      return file.readText()
    } else return null
  }
}
