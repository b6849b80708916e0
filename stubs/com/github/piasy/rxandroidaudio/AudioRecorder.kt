/*
 * Stands in for AudioRecorder of RxAndroidAudio (com.github.piasy:rxandroidaudio), which no
 * registry here serves: only the calls the app makes, recording through android.media.MediaRecorder.
 */
package com.github.piasy.rxandroidaudio

import android.media.MediaRecorder
import java.io.File

class AudioRecorder private constructor() {

    private var recorder: MediaRecorder? = null

    /**
     * When the running recording started; 0 while nothing is being recorded.
     */
    private var startedAt = 0L

    /**
     * Sets up a recorder writing to outputFile; false when the file is null or the recorder
     * refuses the settings. A recorder left from before is released first.
     */
    @Synchronized
    fun prepareRecord(audioSource: Int, outputFormat: Int, audioEncoder: Int, outputFile: File?): Boolean {
        release()
        if (outputFile == null) return false
        val mediaRecorder = MediaRecorder()
        return try {
            mediaRecorder.setAudioSource(audioSource)
            mediaRecorder.setOutputFormat(outputFormat)
            mediaRecorder.setAudioEncoder(audioEncoder)
            mediaRecorder.setOutputFile(outputFile.absolutePath)
            mediaRecorder.prepare()
            recorder = mediaRecorder
            true
        } catch (e: Exception) {
            mediaRecorder.release()
            false
        }
    }

    /**
     * Starts the prepared recorder; false when none is prepared or it fails to start.
     */
    @Synchronized
    fun startRecord(): Boolean {
        val mediaRecorder = recorder ?: return false
        return try {
            mediaRecorder.start()
            startedAt = System.currentTimeMillis()
            true
        } catch (e: RuntimeException) {
            release()
            false
        }
    }

    /**
     * Whole seconds recorded so far; 0 while not recording.
     */
    @Synchronized
    fun progress(): Int =
        if (startedAt == 0L) 0 else ((System.currentTimeMillis() - startedAt) / 1000).toInt()

    /**
     * Stops and releases the recorder; returns the length recorded in seconds, or -1 when nothing
     * was being recorded.
     */
    @Synchronized
    fun stopRecord(): Int {
        val mediaRecorder = recorder ?: return -1
        val length = progress()
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stop throws when no valid audio was captured; the file is then unusable anyway.
        }
        release()
        return length
    }

    private fun release() {
        recorder?.release()
        recorder = null
        startedAt = 0L
    }

    companion object {
        private val instance = AudioRecorder()

        @JvmStatic
        fun getInstance(): AudioRecorder = instance
    }
}
