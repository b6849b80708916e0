/*
 * Only title is required; useITunesArtwork defaults to false but also accepts null.
 */
package com.norlazo.models

data class OnDemandItem(
    val title: String,
    val pageType: String?,
    val feedURL: String?,
    val backgroundImageURL: String?,
    val useITunesArtwork: Boolean? = false
)
