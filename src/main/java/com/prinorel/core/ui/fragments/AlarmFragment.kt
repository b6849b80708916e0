/*
 * Lets the user pick a time and set or cancel a single alarm, and shows a live digital clock.
 * onViewCreated reads from SharedPrefsHelper whether an alarm is set, fills the TimePicker with
 * the stored or current time, and starts a five-second ticker that calls updateClock.
 * setAlarmClicked toggles between the two states and keeps isAlarmSet, the button label, the
 * picker's enabled flag, the stored prefs and AlarmReceiver in step. updateClock replaces calendar
 * on each refresh, and cancelling resets the picker to that calendar's time.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.services.AlarmReceiver
import com.prinorel.core.utils.SharedPrefsHelper
import com.prinorel.core.utils.getDrawableWithTint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AlarmFragment : BaseMenuFragment() {

    companion object {
        fun newInstance(): AlarmFragment {
            return AlarmFragment()
        }
    }

    /**
     * Mirrors the ALARM_SET pref: onViewCreated reads it, and only setAlarmClicked changes it.
     */
    private var isAlarmSet: Boolean = false
    /**
     * Refreshed only by updateClock, so it can be up to about five seconds old when
     * setAlarmClicked reads it.
     */
    private var calendar: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alarm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tinted background is applied only when getDrawableWithTint returns a drawable;
        // otherwise the layout's own background stays.
        getDrawableWithTint(
            R.drawable.set_alarm_button_bg,
            AppColorHelper.getPrimaryColor()
        )?.apply {
            requireView().findViewById<Button>(R.id.btnSet).background = this
        }
        isAlarmSet = SharedPrefsHelper.getBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET)
        // Defaults to the current time. When an alarm is already set, the stored HOUR and MIN
        // replace it, each falling back to 0 if absent.
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        var minute = calendar.get(Calendar.MINUTE)
        // Filling the clock here keeps it from being blank until the first interval tick five
        // seconds later.
        updateClock()
        // While an alarm is active, the picker is disabled and the button offers Cancel, so the
        // stored time cannot change until the alarm is cancelled.
        if (isAlarmSet) {
            hour = SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.HOUR, 0)
            minute = SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.MIN, 0)
            requireView().findViewById<Button>(R.id.btnSet).text =
                getString(R.string.Cancel_Alarm)
            requireView().findViewById<TimePicker>(R.id.timePicker).isEnabled = false
        }
        requireView().findViewById<TimePicker>(R.id.timePicker).currentHour = hour
        requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute = minute



        // Refreshes the clock every five seconds; added to disposables, which onDestroyView clears,
        // so it stops with the view it touches.
        disposables.add(Observable.interval(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateClock() })


        activity?.title = getString(R.string.alarm_screen_title, getString(R.string.app_name))
        requireView().findViewById<Button>(R.id.btnSet).setOnClickListener {
            setAlarmClicked()
        }
    }

    override fun onDestroyView() {
        // Clearing before super stops the ticker while the views it updates still exist. Unlike
        // dispose, clear leaves the composite usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setAlarmClicked() {
        // Cancel path: stops the alarm, re-enables the picker, records the unset state and moves
        // the picker to the time of the last clock refresh.
        if (isAlarmSet) {
            AlarmReceiver.cancelAlarm(context)
            requireView().findViewById<Button>(R.id.btnSet).text =
                getString(R.string.Set_Alarm)
            requireView().findViewById<TimePicker>(R.id.timePicker).isEnabled = true
            isAlarmSet = false
            SharedPrefsHelper.setBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET, false)
            requireView().findViewById<TimePicker>(R.id.timePicker)
                .currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            requireView().findViewById<TimePicker>(R.id.timePicker)
                .currentMinute = calendar.get(Calendar.MINUTE)
        } else {
            requireView().findViewById<Button>(R.id.btnSet).text =
                resources.getString(R.string.Cancel_Alarm)
            requireView().findViewById<TimePicker>(R.id.timePicker).isEnabled = false
            isAlarmSet = true

            // Set path: the chosen hour and minute are stored and passed to AlarmReceiver before
            // ALARM_SET is written as true.
            SharedPrefsHelper.setInt(
                SharedPrefsHelper.PREF_KEYS.HOUR,
                requireView().findViewById<TimePicker>(R.id.timePicker).currentHour
            )
            SharedPrefsHelper.setInt(
                SharedPrefsHelper.PREF_KEYS.MIN,
                requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute
            )


            AlarmReceiver.setAlarm(
                context, requireView().findViewById<TimePicker>(R.id.timePicker).currentHour
                , requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute
            )
            SharedPrefsHelper.setBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET, true)

        }
    }


    private fun updateClock() {


        calendar = Calendar.getInstance()

        // HOUR is the 12-hour field, where noon and midnight read 0; the clock shows them as 12.
        // AM_PM picks the suffix.
        var hour = (calendar.get(Calendar.HOUR).takeIf { it != 0 } ?: 12).toString()
        var min = calendar.get(Calendar.MINUTE).toString()
        requireView().findViewById<TextView>(R.id.tvCurAmPm)
            .apply {
                text = if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                    "AM"
                } else {
                    "PM"
                }
            }

        // The hour has no leading zero. At 9:05 PM the hour is "9", so H1 is empty and H2 shows
        // "9"; at 10:45 the hour is "10", so H1 shows "1" and H2 "0".
        requireView().findViewById<TextView>(R.id.tvCurH1).text =
            if (hour.length == 1) "" else hour.substring(0, 1)
        requireView().findViewById<TextView>(R.id.tvCurH2).text =
            if (hour.length == 1) hour.substring(0, 1) else hour.substring(1, 2)

        // Minutes always show two digits: "5" becomes M1 "0" and M2 "5", and "45" becomes "4" and
        // "5".
        requireView().findViewById<TextView>(R.id.tvCurM1).text =
            if (min.length == 1) "0" else min.substring(0, 1)
        requireView().findViewById<TextView>(R.id.tvCurM2).text =
            if (min.length == 1) min.substring(0, 1) else min.substring(1, 2)


    }

}
