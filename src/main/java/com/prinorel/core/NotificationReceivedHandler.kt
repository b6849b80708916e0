/*
 * Handles a push notification arriving from OneSignal. It reads the optional extra message and URL
 * from the payload, saves the notification as a Notice in the Room database on a coroutine, and
 * completes the event so the notification is shown.
 */
package com.prinorel.core

import android.content.Context
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.prinorel.core.room.entities.Notice
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationReceivedHandler() : OneSignal.OSRemoteNotificationReceivedHandler {

    override fun remoteNotificationReceived(
        context: Context?,
        notificationEvent: OSNotificationReceivedEvent?
    ) {
        notificationEvent?.let { event ->
            event.notification?.let { notif ->
                Timber.v("remoteNotificationReceived: ${notif.toJSONObject()}")

                // Missing additional data, or missing keys, leave both extras as empty strings
                // rather than null.
                var extraMsg = ""
                var extraURL = ""
                notif.additionalData?.let {
                    extraMsg = it.optString(Notice.KEY_EXTRA_MSG, "")
                    extraURL = it.optString(Notice.KEY_EXTRA_URL, "")
                }

                // The insert is not tied to any lifecycle and may finish after complete() shows
                // the notification. If the database is not built yet, the safe calls skip the
                // insert.
                GlobalScope.launch {
                    //store the received notification in the database
                    RadioServersSkinsApp.appDatabase?.noticesDao()?.insertAll(
                        Notice(
                            notif.notificationId,
                            notif.title,
                            notif.body,
                            extraMsg,
                            extraURL
                        )
                    )
                }
                // Completing the event with the notification displays it to the user.
                event.complete(notif)
            }
        }
    }
}
