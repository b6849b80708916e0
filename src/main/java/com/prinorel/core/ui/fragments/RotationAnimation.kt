package com.prinorel.core.ui.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.Timer
import java.util.TimerTask

/**
 * Spins both views together on the main thread, 18 degrees counter-clockwise every 75 ms, one turn
 * in 1.5 s.
 */
class RotationAnimation(firstView: View, secondView: View) {
    private var timer: Timer? = null
    private val handler: Handler
    private val newTimerTask: () -> TimerTask
    private var degrees = 0
    private var enabled = false

    init {
        handler = Handler(Looper.getMainLooper())
        newTimerTask = { object : TimerTask() {
            override fun run() {
                handler.post(Runnable {
                    // Wraps to 360 once below zero, so the angle stays within -18..342.
                    if (degrees < 0) degrees = 360
                    degrees -= 18

                    secondView.rotation = degrees.toFloat()
                    firstView.rotation = degrees.toFloat()

                })
            }
        } }
    }

    fun setAnimationEnabled(enabled: Boolean) {
        // Repeat calls with the same value do nothing, so the task is never scheduled twice.
        if (this.enabled == enabled) {
            return
        }
        if (enabled) {
            // A cancelled Timer and its task cannot be scheduled again, so each start gets new ones.
            timer = Timer(true).apply { scheduleAtFixedRate(newTimerTask(), 0, 75) }
        } else {
            // Cancelling ends this Timer for good; the next enable starts a new one.
            timer?.cancel()
        }
        this.enabled = enabled
    }

}
