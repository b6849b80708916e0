/*
 * Holds one ad code; AppBaseModel keeps a nullable list of these.
 */
package com.norlazo.models

data class AdvertisingModel(
  val adCode: String
)
