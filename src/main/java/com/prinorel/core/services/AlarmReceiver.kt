/*
 * Schedules a one-shot wake-up alarm that starts radio playback when it fires, and cancels it
 * while stopping the player. setAlarm works out the next time the given hour and minute occur and
 * registers an RTC wakeup broadcast aimed at this receiver. When it arrives, onReceive fires a
 * Play action and clears the ALARM_SET preference. cancelAlarm builds the same PendingIntent
 * (request code 0, same intent) so that AlarmManager can match it and remove it.
 */
package com.prinorel.core.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.prinorel.core.R
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.SharedPrefsHelper
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.fireRadioAction

import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {

    private val CHANNEL_ID = "channel_01"

    override fun onReceive(context: Context, data: Intent) {
        fireRadioAction(PlayerAction.Play)
        // The alarm fires only once, so the stored flag is reset after it goes off.
        SharedPrefsHelper.setBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET, false)
    }

    private fun sendNotification(context: Context, messageBody: String) {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setContentText(messageBody)
            .setAutoCancel(true)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist from Android O on, so the channel is created only there
        // before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH))
        }
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }

    companion object {
        fun setAlarm(context: Context?, hourOfDay: Int, min: Int) {
            // An hour of -1 returns without scheduling anything.
            if (hourOfDay == -1) return
            val i = Intent(context, AlarmReceiver::class.java)
            // FLAG_CANCEL_CURRENT replaces any earlier intent with the same request code, so at
            // most one alarm of this kind is registered.
            val pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val calendar = Calendar.getInstance()
            val currentTime = System.currentTimeMillis()
            calendar.timeInMillis = currentTime
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = min
            calendar[Calendar.SECOND] = 0
            // A target at or before now moves to the next day. For example, at 14:00 a request for
            // 07:30 gives 07:30 tomorrow. Milliseconds are not zeroed, so asking for the current
            // minute during its first second can also roll forward.
            if (currentTime >= calendar.timeInMillis) calendar.add(Calendar.HOUR_OF_DAY, 24)
            context?.let {
                val am = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Uses an exact alarm that also fires in idle mode on M and later, an exact alarm
                // on KitKat, and the inexact set call on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pi)
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) am.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pi)
                else am.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pi)
            }

        }

        fun cancelAlarm(context: Context?) {
            val i = Intent(context, AlarmReceiver::class.java)
            // This must match the PendingIntent built in setAlarm, or cancel finds nothing to
            // remove.
            val pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            context?.let {
                val am = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                am.cancel(pi)
            }
            // Stop is sent even when context is null, with the Stop action tagged with this
            // class's name.
            fireContentAgnosticAction(PlayerAction.Stop.apply { tag = AlarmReceiver::class.java.simpleName })
        }
    }
}
