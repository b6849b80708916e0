package com.prinorel.core.models.view_models

import android.net.Uri
import com.prinorel.core.utils.ContentType

/**
 * One state published through PlayerStateService: what plays, how far it got, and whether it
 * plays on a cast device.
 */
data class PlayerState(
    private val currentContentType: ContentType?,
    val state: State,
    val sourceUri: Uri? = null,
    private val castToChrome: Boolean = false
) {
    val contentType: ContentType?
        get() = currentContentType

    val viaChromeCast: Boolean
        get() = castToChrome

    enum class State {
        Idle,
        Loading,
        Playing,
        Paused,
        Stopped
    }
}
