package com.prinorel.chromecast

import com.google.android.gms.cast.MediaInfo

/**
 * What ChromeCastManager asks of the app: the media to load on the receiver, and the receiver's
 * playback state and session end as they happen.
 */
interface ChromeCastPlayerCallback {

    /**
     * Built afresh on each (re)load, so it reflects the current station or podcast.
     */
    fun getStreamMediaInfo(): MediaInfo

    /**
     * playbackState is one of the MediaStatus.PLAYER_STATE_* values.
     */
    fun chromeCastStateChange(playbackState: Int)

    fun onSessionEnded()
}
