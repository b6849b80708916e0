/*
 * Wraps one private SharedPreferences file with typed getters and setters, keyed by the PREF_KEYS
 * constants or any other string.
 */
package com.prinorel.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.prinorel.core.RadioServersSkinsApp

object SharedPrefsHelper {
  var PREFERENCES: String = "SharedPrefsHelper_wccr"

  /**
   * The file is opened once, when the object is first used, so assigning PREFERENCES afterwards
   * does not switch files.
   */
  private val sharedPreferences: SharedPreferences = RadioServersSkinsApp.applicationContext()
      .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

  interface PREF_KEYS {
    companion object {
      val ALARM_SET = "ALARM_SET"
      val HOUR      = "HOUR"
      val MIN       = "MIN"

      val STATION_SELECTION = "STATION_SELECTION"
    }
  }

  fun setString(key: String, value: String) {
    // apply() updates memory at once and writes to disk in the background, so a following get
    // already sees the value.
    sharedPreferences.edit().putString(key, value).apply()
  }

  fun getString(key: String): String? {
    return sharedPreferences.getString(key, null)
  }

  fun setInt(key: String, value: Int) {
    sharedPreferences.edit().putInt(key, value).apply()
  }

  fun getInt(key: String, defaultValue: Int): Int {
    return sharedPreferences.getInt(key, defaultValue)
  }

  fun setBoolean(key: String, value: Boolean) {
    sharedPreferences.edit().putBoolean(key, value).apply()
  }

  fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)
}
