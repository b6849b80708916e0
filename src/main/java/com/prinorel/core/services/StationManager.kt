/*
 * Holds the selected station, its default cover drawable and whether the user has yet to pick a
 * station, seeding them from the saved STATION_SELECTION preference. changeStation does the full
 * switch: it updates the station, notifies observers, saves the index, reloads recent songs,
 * recomputes the cover and restarts playback or casting where needed. reload instead re-reads the
 * saved choice. When there are several stations, their selector images are prefetched at start and
 * on reload.
 */
package com.prinorel.core.services

import com.norlazo.models.Station
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.SharedPrefsHelper
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.utils.isChromeCastActive
import com.prinorel.core.utils.isRadioPlaying
import com.prinorel.core.utils.preFetchImageIfNecessary

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import kotlin.jvm.JvmStatic

object StationManager {

    /**
     * It has no default value, so observers see nothing until reload or changeStation emits.
     */
    private val stationSubject: BehaviorSubject<Station> = BehaviorSubject.create()
    /**
     * Falls back to index 0 when no choice is saved, and the !! throws if that index has no
     * station. It is declared before the cover field because that field's initializer reads it.
     */
    private var currentStation: Station = AppModelHelper.getStation(
            SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, 0))!!
    private var currentStationDefaultThumbnailRes = findDefaultThumbnailRes()
    /**
     * The preference is read with -1 as the default so that a missing choice can be told apart
     * from a saved 0. The value is true only when there are several stations and nothing is saved.
     */
    private var stationNotChosen = hasMultipleStations()
            && SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, -1) == -1

    init {
        preFetchStationImagesIfNecessary()
    }

    @JvmStatic
    fun getCurrentStation() : Station =
            currentStation

    @JvmStatic
    fun setCurrentStation(currentStation: Station) {
        // Only replaces the field; nothing is emitted, saved or recomputed.
        this.currentStation = currentStation
    }

    fun observerState(observer: DisposableObserver<Station>): DisposableObserver<Station> {
        return stationSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
    }

    fun reload() {
        currentStation = AppModelHelper.getStation(
                SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, 0))!!
        currentStationDefaultThumbnailRes = findDefaultThumbnailRes()
        stationSubject.onNext(currentStation)
        preFetchStationImagesIfNecessary()
    }

    fun getStationNotChosen(): Boolean {
        return stationNotChosen
    }

    fun setStationNotChosen(stationNotChosen: Boolean) {
        this.stationNotChosen = stationNotChosen
    }

    @JvmStatic
    fun getCurrentStationDefaultThumbnailRes(): Int {
        return currentStationDefaultThumbnailRes
    }

    @JvmStatic
    fun setCurrentStationDefaultThumbnailRes(currentStationDefaultThumbnailRes: Int) {
        this.currentStationDefaultThumbnailRes = currentStationDefaultThumbnailRes
    }

    fun changeStation(newInd : Int) {
        // An index at or past the station count is ignored and leaves stationNotChosen unchanged.
        if(newInd >= AppModelHelper.getStationCount())
            return
        else
            stationNotChosen = false

        AppModelHelper.getStation(newInd)?.let { station ->
            currentStation = station
            stationSubject.onNext(station)
            SharedPrefsHelper.setInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, newInd)
            // currentStation is already set at this point, so the recent-songs refetch uses the
            // new station's feed.
            RecentSongsService.reload()
            currentStationDefaultThumbnailRes = findDefaultThumbnailRes()

            if(isRadioPlaying(PlayerStateService.value)) {
                fireRadioAction(PlayerAction.Play)
            }

            if(isChromeCastActive()) {
                ChromeCastPlayerService.stopAndReload()
            }
        }
    }

    @JvmStatic
    fun hasMultipleStations() : Boolean =
        AppModelHelper.getStationCount() > 1

    private fun findDefaultThumbnailRes() : Int {
        val fallBackRes = R.drawable.defaultcover1

        // only stations after the first may have their own cover, if the app ships one
        if(currentStation.stationInd > 0) {
            // Example: stationInd 2 looks up the drawable defaultcover3. getIdentifier returns 0
            // when it is absent, which falls through to defaultcover1. The return inside let
            // leaves the whole function.
            RadioServersSkinsApp.applicationContext()
                .resources
                .getIdentifier("defaultcover${currentStation.stationInd + 1}", "drawable", RadioServersSkinsApp.applicationContext().packageName)
                .let { it ->
                    if(it != 0) return it
                }
        }
        return fallBackRes
    }

    private fun preFetchStationImagesIfNecessary() {
        // With a single station, no selector images are prefetched.
        if (AppModelHelper.getStationCount() > 1) {
            for(stationInd in 0 until AppModelHelper.getStationCount()) {
                preFetchImageIfNecessary(RadioServersSkinsApp.applicationContext(),
                    AppModelHelper.getStation(stationInd).stationSelectorImageURL)
            }
        }
    }

}
