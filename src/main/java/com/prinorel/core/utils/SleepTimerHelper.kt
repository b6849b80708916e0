package com.prinorel.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Helper class to manage the sleep timer. This class supports only one instance as this is
 * intended to be a singleton.
 */
object SleepTimerHelper {

  /**
   * Both callbacks run on the main thread because the handler uses the main looper.
   */
  interface Callback {
    fun update(timeRemaining: Long)
    fun sleepTimerTimedOut()
  }

  private val handler = Handler(Looper.getMainLooper())

  /**
   * Absolute wall-clock deadline in milliseconds, compared with System.currentTimeMillis().
   */
  var sleepTimeoutMillis: Long = 0

  private var sleepTimerRunnable: Runnable? = null

  var callback: Callback? = null

  /**
   * Calling this again without cancel() replaces the stored runnable but leaves the old loop
   * posted, so two loops would run.
   */
  fun initSleepTimerRunnable() {
    // Set up the runnable to report the remaining time every second and to perform the callback when
    // the timeout is reached
    sleepTimerRunnable = Runnable {
      val timeRemaining = sleepTimeoutMillis - System.currentTimeMillis()
      // Once the deadline passes the loop ends here without reposting; the runnable reference is
      // kept until cancel().
      if (timeRemaining <= 0) {
        SleepTimerHelper.timedOut()
      } else {
        callback?.update(timeRemaining)
        handler.postDelayed(sleepTimerRunnable!!, 1000) // Refresh in 1 second intervals if needed
      }
    }

    // Start it up
    handler.post(sleepTimerRunnable!!)
  }

  fun cancel() {
    sleepTimerRunnable?.let { handler.removeCallbacks(it) }
    sleepTimerRunnable = null
    sleepTimeoutMillis = 0
  }

  private fun timedOut() {
    // Stop is an object shared app-wide, so setting tag here changes it for every later use of
    // Stop.
    fireContentAgnosticAction(PlayerAction.Stop.apply { tag = "SleepTimerHelper" })
    callback?.sleepTimerTimedOut()
  }
}
