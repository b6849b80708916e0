/*
 * Holds two required non-null strings, one for audio and one for video.
 */
package com.norlazo.models

data class PreRollModel(
    val audio: String,
    val video: String
)
