/*
 * Stands in for PlayConfig of RxAndroidAudio (com.github.piasy:rxandroidaudio), which no registry
 * here serves: only the builders the app calls, describing what RxAudioPlayer hands to MediaPlayer.
 */
package com.github.piasy.rxandroidaudio

import android.content.Context
import androidx.annotation.RawRes
import java.io.File

class PlayConfig private constructor(
    internal val file: File?,
    internal val url: String?,
    internal val context: Context?,
    @RawRes internal val rawId: Int,
    internal val looping: Boolean
) {

    class Builder internal constructor(
        private val file: File?,
        private val url: String?,
        private val context: Context?,
        @RawRes private val rawId: Int
    ) {
        private var looping = false

        /**
         * Only looping can be set here; the library's builder also takes volume and stream type.
         */
        fun looping(looping: Boolean): Builder {
            this.looping = looping
            return this
        }

        fun build(): PlayConfig = PlayConfig(file, url, context, rawId, looping)
    }

    companion object {
        /** Plays a local file. */
        @JvmStatic
        fun file(file: File?): Builder = Builder(file, null, null, 0)

        /** Streams from a url. */
        @JvmStatic
        fun url(url: String?): Builder = Builder(null, url, null, 0)

        /** Plays a raw resource of the given context. */
        @JvmStatic
        fun res(context: Context?, @RawRes rawId: Int): Builder = Builder(null, null, context, rawId)
    }
}
