package com.prinorel.core.utils

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.services.PlayerStateService
import timber.log.Timber

/**
 * Decides when the feed's pre-roll (video, else audio) is shown: once per app run, at the splash
 * or, if it has not run yet, before the radio is started from the play button.
 */
object PreRollHelper {

    enum class PreRollTrigger {
        Splash,
        PlayBtn
    }

    /**
     * Held in memory only, so a new process can show the pre-roll again.
     */
    private var preRollPlayed = false

    fun shouldLaunchPreRoll(trigger: PreRollTrigger): Boolean {
        // Once preRollComplete has run, neither trigger launches again in this run.
        if (preRollPlayed) return false
        // Nothing to play when the feed has neither URL.
        if (AppModelHelper.getPreRollVideoUrl().isNullOrEmpty() &&
            AppModelHelper.getPreRollAudioUrl().isNullOrEmpty()
        ) return false

        // Only the play button depends on the player state; the splash always launches when there
        // is something to play.
        val launch = when (trigger) {
            PreRollTrigger.Splash -> true
            // A tap that stops the radio is not held up by a pre-roll.
            PreRollTrigger.PlayBtn -> !isRadioPlaying(PlayerStateService.value)
        }
        Timber.d("shouldLaunchPreRoll(%s): %s", trigger, launch)
        return launch
    }

    /**
     * Called when the pre-roll ended, failed or had nothing to play; it is not shown again in
     * this run (a locale restart through the splash included).
     */
    fun preRollComplete() {
        preRollPlayed = true
    }
}
