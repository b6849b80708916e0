package com.norlazo.models

data class ChromeCastModel(
  val receiverType: String,
  val appId: String,
  val stations: List<ChromeCastStationModel>?
) {
  // falls back to the first station when the index is out of range
  fun getStation(stationInd: Int = 0): ChromeCastStationModel? {
    // An index at or past the end returns the first station, or null when there are none.
    return if ((stations?.size ?: 0) <= stationInd) stations?.getOrNull(0) else stations?.get(stationInd)
  }
}
