/*
 * Groups per-platform PlatformModel entries; android and iOS may each be null independently.
 */
package com.norlazo.models

data class PlatformsModel(
    val android: PlatformModel?,
    val iOS: PlatformModel?
)
