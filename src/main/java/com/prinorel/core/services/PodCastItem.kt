package com.prinorel.core.services

import com.prinorel.core.models.view_models.Podcast

/**
 * The episodes of one podcast feed, keyed in PodCastService by feedUrl.
 */
data class PodCastItem(
    val feedUrl: String,
    val podcasts: List<Podcast>
)
