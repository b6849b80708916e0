/*
 * Holds the program-guide entries; the list may be null.
 */
package com.prinorel.core.network.responses

data class ProgramGuideResponse (
    val results: List<Program>?
)
