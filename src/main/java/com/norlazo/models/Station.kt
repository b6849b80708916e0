/*
 * Station record: stationInd is mutable and defaults to 0, every URL is nullable, and
 * isDefaultStation defaults to false but may be null.
 */
package com.norlazo.models

data class Station(var stationInd: Int = 0, val stationName: String, val stationSelectorImageURL: String?, val stationLogoImageURL: String?, val defaultCoverImageURL: String?, val streamURL: String?, val backgroundImageURL: String?, val feedURL: String?, val isDefaultStation: Boolean? = false)
