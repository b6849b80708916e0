package com.prinorel.core.network.responses.bible_verse

/**
 * One verse card: title and content may hold html; the image is what gets shared.
 */
data class Verse(
    val title: String?,
    val content: String?,
    val image: VerseImage?
)
