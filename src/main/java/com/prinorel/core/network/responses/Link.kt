/*
 * Plain holder for one link entry; every field may be null.
 */
package com.prinorel.core.network.responses

data class Link (
    val title: String?,
    val content_text: String?,
    val url: String?,
    val image: String?
)
