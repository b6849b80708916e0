/*
 * Root of the app feed that FeedManager parses from JSON and caches.
 */
package com.norlazo.models

import com.norlazo.models.menuItems.MenuItemModel

/**
 * Each inner menuItems list is one group; its items decode through MenuItemDeserialiser.
 */
data class AppBaseModel(
  val configVersion: String,
  val appName: String,
  val appName2: String,
  val colors: ColorsModel,
  val preroll: PreRollModel?,
  val menuItems: List<List<MenuItemModel>>,
  val chromecast: ChromeCastModel?,
  val advertising: List<AdvertisingModel>?,
  val platforms: PlatformsModel?
)
