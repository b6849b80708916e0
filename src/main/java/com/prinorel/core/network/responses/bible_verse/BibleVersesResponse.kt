package com.prinorel.core.network.responses.bible_verse

/**
 * The verses feed: {"verses": [{"title", "content", "image": {"src"}}]}. verses is null when the
 * feed has no verses list.
 */
data class BibleVersesResponse(
    val verses: List<Verse>?
)
