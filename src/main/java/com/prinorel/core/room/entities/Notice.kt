/*
 * Holds one notice with its text, seen flag and creation time. setAsSeen marks a notice as seen in
 * memory and then writes the change through the notice DAO on a background task.
 */
package com.prinorel.core.room.entities

import android.os.AsyncTask
import android.text.TextUtils
import android.text.format.DateFormat

import com.prinorel.core.RadioServersSkinsApp

class Notice(
    val id: String,
    val title: String,
    val body: String,
    val extraMsg: String,
    val extraActionable: String
) {

    // 1 once the user has seen the notice, 0 otherwise
    var hasUserSeen: Int

    /**
     * Creation time in epoch milliseconds, taken when the object is built, and shown by
     * getFormattedDateStamp.
     */
    var dateStamp: Long = System.currentTimeMillis()

    init {
        // A notice without an extra message starts as seen, so only notices that carry extraMsg
        // count as unseen.
        hasUserSeen = if (TextUtils.isEmpty(extraMsg)) 1 else 0
    }

    fun setSeen() {
        hasUserSeen = 1
    }

    fun getFormattedDateStamp(): String {
        return DateFormat.format(TIME_DATE_FORMAT, dateStamp).toString()
    }

    companion object {
        val KEY_EXTRA_MSG = "extra_msg"
        val KEY_EXTRA_URL = "extra_url"
        val TIME_DATE_FORMAT = "HH:mm - MM.dd.yyyy"
        fun setAsSeen(notice: Notice) {
            // An already seen notice returns here, so no database write is queued for it.
            if (notice.hasUserSeen == 1) return
            notice.setSeen()
            // persist the seen flag off the main thread
            object : AsyncTask<Notice, Unit, Unit>() {
                override fun doInBackground(vararg params: Notice) {
                    // If appDatabase is null the update is skipped, and only the in-memory flag
                    // changes.
                    params.forEach { RadioServersSkinsApp.appDatabase?.noticesDao()?.update(it) }
                }
            }.execute(notice)
        }
    }
}
