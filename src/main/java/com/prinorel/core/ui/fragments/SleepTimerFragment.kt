/*
 * Lets the user pick an hours, minutes and seconds duration, hands the resulting deadline to
 * SleepTimerHelper and shows a live countdown until the timer ends or is cancelled. The
 * start/cancel button carries a State tag that decides what a click does: update switches it to
 * Running and reset switches it back to Idle. The fragment is SleepTimerHelper's callback only
 * between resume and pause, so ticks and the timeout reach it only then, and on resume it redraws
 * the countdown from the stored deadline.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.utils.SleepTimerHelper
import com.prinorel.core.utils.getDrawableWithTint
import java.util.concurrent.TimeUnit

class SleepTimerFragment : BaseMenuFragment(), SleepTimerHelper.Callback {

    companion object {
        fun newInstance(): SleepTimerFragment {
            return SleepTimerFragment()
        }

        /**
         * Stored as the start/cancel button's tag, where the click handler reads it to choose
         * between starting and cancelling.
         */
        enum class State {
            Idle, Running
        }
    }

    //Lifecycle...
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sleep_timer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getDrawableWithTint(R.drawable.set_alarm_button_bg, AppColorHelper.getPrimaryColor())?.let {
            view.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).background = it
        }
        // Starts as Idle so the first click starts a timer; a tag that is not a State makes a
        // click do nothing.
        view.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).tag = State.Idle
        view.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).setOnClickListener { v ->
            when (v.tag) {
                State.Idle -> startSleepTimer()
                State.Running -> cancel()
                else -> {
                    //do nothing
                }
            }
        }

        // Hours run 0 to 10, and minutes and seconds 0 to 60; any change redraws the label from
        // all three pickers.
        view.findViewById<NumberPicker>(R.id.hour_picker).apply {
            minValue = 0
            maxValue = 10
            setOnValueChangedListener { _, _, _ ->
                updateCountdownLabel()
            }
        }
        view.findViewById<NumberPicker>(R.id.min_picker).apply {
            minValue = 0
            maxValue = 60
            setOnValueChangedListener { _, _, _ ->
                updateCountdownLabel()
            }
        }
        view.findViewById<NumberPicker>(R.id.sec_picker).apply {
            minValue = 0
            maxValue = 60
            setOnValueChangedListener { _, _, _ ->
                updateCountdownLabel()
            }
        }
    }

    private fun updateCountdownLabel() {
        view?.findViewById<TextView>(R.id.sleep_countdown_tv)?.let {
            // Each picker value is zero-padded to two digits, so 1, 5 and 0 show as 01:05:00.
            it.text = String.format("%02d:%02d:%02d",
                view!!.findViewById<NumberPicker>(R.id.hour_picker).value,
                view!!.findViewById<NumberPicker>(R.id.min_picker).value,
                view!!.findViewById<NumberPicker>(R.id.sec_picker).value
            )
        }
    }

    override fun onFragmentResumed() {
        SleepTimerHelper.callback = this

        // A deadline still ahead means a timer is pending, so the countdown view is restored at
        // once, with the time left, instead of waiting for the next tick.
        if (SleepTimerHelper.sleepTimeoutMillis > System.currentTimeMillis()) {
            update(SleepTimerHelper.sleepTimeoutMillis - System.currentTimeMillis())
        }
    }

    override fun onFragmentPaused() {
        // Cleared so the helper no longer calls into this fragment while it is paused;
        // onFragmentResumed catches up afterwards.
        SleepTimerHelper.callback = null
    }

    //Starts the sleep timer with the picked time...
    private fun startSleepTimer() {
        view?.let {
            // For 1 h, 30 min and 15 s this sums 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms.
            val totalTime =
                TimeUnit.HOURS.toMillis(
                    it.findViewById<NumberPicker>(R.id.hour_picker).value.toLong()
                ) +
                        TimeUnit.MINUTES.toMillis(
                            it.findViewById<NumberPicker>(R.id.min_picker).value.toLong()
                        ) +
                        TimeUnit.SECONDS.toMillis(
                            it.findViewById<NumberPicker>(R.id.sec_picker).value.toLong()
                        )
            // An all-zero pick shows a hint and returns without touching SleepTimerHelper, so no
            // timer starts.
            if (totalTime == 0L) {
                Toast.makeText(context, R.string.pick_a_time, Toast.LENGTH_SHORT).show()
                return
            }

            // The deadline is kept as an absolute wall-clock time, set before the runnable, so the
            // time left can be derived again on resume.
            SleepTimerHelper.sleepTimeoutMillis = System.currentTimeMillis() + totalTime
            SleepTimerHelper.initSleepTimerRunnable()
        }
    }

    //Updates the countdown label with the given time remaining in milli-secs...
    override fun update(timeRemaining: Long) {
        // Any remaining time above 12 hours leaves the view as it is.
        if (timeRemaining > TimeUnit.HOURS.toMillis(12)) {
            //don't over-write the UI...
            return
        }

        view?.let {
            // Hides the pickers, shows the countdown and tags the button Running so that the next
            // click cancels.
            it.findViewById<LinearLayout>(R.id.time_picker_rl).visibility = View.INVISIBLE
            it.findViewById<TextView>(R.id.sleep_countdown_tv).visibility = View.VISIBLE
            it.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).text = getString(R.string.cancel)
            it.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).tag = State.Running
            it.findViewById<TextView>(R.id.sleep_countdown_tv)?.let {
                // Minutes and seconds drop the larger unit by subtracting the whole hours or
                // minutes: 5,415,000 ms gives 1 h, 90 - 60 = 30 min and 5415 - 5400 = 15 s, shown
                // as 01:30:15.
                it.text = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(timeRemaining), TimeUnit.MILLISECONDS.toMinutes(
                        timeRemaining
                    ) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(timeRemaining)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(timeRemaining) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timeRemaining)
                    )
                )
            }
        }
    }

    /**
     * Called by SleepTimerHelper once the deadline passes; the view returns to Idle before the
     * helper's state is cleared.
     */
    override fun sleepTimerTimedOut() {
        reset()
        SleepTimerHelper.cancel()
    }

    /**
     * A user cancel stops the helper first, then restores the Idle view.
     */
    private fun cancel() {
        SleepTimerHelper.cancel()
        reset()
    }

    private fun reset() {
        view?.let {
            it.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).text = getString(R.string.start)
            it.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).tag = State.Idle
            it.findViewById<LinearLayout>(R.id.time_picker_rl).visibility = View.VISIBLE
            it.findViewById<TextView>(R.id.sleep_countdown_tv).visibility = View.GONE
            // Setting NumberPicker values in code does not fire their change listeners, so the
            // label text is set here directly.
            it.findViewById<TextView>(R.id.sleep_countdown_tv)?.text = "00:00"

            it.findViewById<NumberPicker>(R.id.hour_picker).value = 0
            it.findViewById<NumberPicker>(R.id.min_picker).value = 0
            it.findViewById<NumberPicker>(R.id.sec_picker).value = 0
        }
    }
}
