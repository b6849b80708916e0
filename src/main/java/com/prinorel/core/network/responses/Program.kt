/*
 * One program-guide entry; every field but Image is non-null.
 */
package com.prinorel.core.network.responses

data class Program (
    val DateTime: String,
    val SongTitle: String,
    val Phone: String,
    val Link: String,
    val Artist: String,
    val Image: String?
)
