package com.prinorel.core

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

//  A class that implements the "OSNotificationOpenedHandler" interface. The method
//     "notificationOpened" is called with the results of a opening a push notification.
class NotificationOpenedHandler : OneSignal.OSNotificationOpenedHandler {

    /**
     * Only sets a process-wide flag; nothing here reads the result, so a null result is fine.
     */
    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        //notification was opened, set the flag to true
        RadioServersSkinsApp.wasLaunchedFromNotification = true
    }
}
