/*
 * Stands in for RxAudioPlayer of RxAndroidAudio (com.github.piasy:rxandroidaudio), which no
 * registry here serves: only the calls the app makes, playing through android.media.MediaPlayer
 * and reporting through an RxJava 2 Observable.
 */
package com.github.piasy.rxandroidaudio

import android.media.MediaPlayer
import io.reactivex.Observable
import java.io.IOException

class RxAudioPlayer private constructor() {

    /**
     * The player of the current playback; null before the first play and once a playback has
     * ended or failed.
     */
    var mediaPlayer: MediaPlayer? = null
        private set

    /**
     * Stops whatever plays, then plays config: emits true once playback has started and completes
     * when it ends (never, while looping). Disposing the subscription stops the playback.
     */
    fun play(config: PlayConfig): Observable<Boolean> = Observable.create { emitter ->
        stopPlay()
        val player = MediaPlayer()
        synchronized(this) { mediaPlayer = player }
        emitter.setCancellable { release(player) }
        try {
            when {
                config.file != null -> player.setDataSource(config.file.absolutePath)
                config.url != null -> player.setDataSource(config.url)
                config.context != null -> config.context.resources.openRawResourceFd(config.rawId).use {
                    player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
                else -> throw IllegalArgumentException("PlayConfig names nothing to play")
            }
            player.isLooping = config.looping
            player.setOnCompletionListener {
                release(player)
                emitter.onComplete()
            }
            player.setOnErrorListener { _, what, extra ->
                release(player)
                emitter.tryOnError(IOException("MediaPlayer error, what: $what, extra: $extra"))
                true
            }
            player.prepare()
            player.start()
            emitter.onNext(true)
        } catch (e: Exception) {
            release(player)
            emitter.tryOnError(e)
        }
    }

    /**
     * Private here, whereas the library's RxAudioPlayer makes stopPlay public.
     */
    private fun stopPlay() {
        synchronized(this) { mediaPlayer }?.let { release(it) }
    }

    /**
     * Releases player and forgets it if it is still the current one; releasing twice is harmless.
     */
    @Synchronized
    private fun release(player: MediaPlayer) {
        if (mediaPlayer === player) mediaPlayer = null
        try {
            player.release()
        } catch (e: IllegalStateException) {
            // already released
        }
    }

    companion object {
        private val instance = RxAudioPlayer()

        @JvmStatic
        fun getInstance(): RxAudioPlayer = instance
    }
}
