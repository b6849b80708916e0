/*
 * Pairs a required Boolean flag with a nullable background URL string.
 */
package com.norlazo.models

data class FeaturedWebMoreInfo(
    val displayFeaturedMenuTitle: Boolean,
    val featuredMenuBackgroundURL: String?,
)
