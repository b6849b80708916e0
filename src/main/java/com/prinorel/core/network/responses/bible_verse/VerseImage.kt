package com.prinorel.core.network.responses.bible_verse

/**
 * The picture of a verse; src is its url.
 */
data class VerseImage(
    val src: String
)
