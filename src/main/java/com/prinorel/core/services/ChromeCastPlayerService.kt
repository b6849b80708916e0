/*
 * Connects the app's player actions and state to a Cast receiver. It builds the MediaInfo for
 * either the current radio station, as a live stream, or a chosen podcast, as a buffered stream,
 * and records which kind was built in currentPlayingContent. Cast playback callbacks are turned
 * into PlayerState updates. setPodCastToCast sets forceReload, which reloadRequired consumes on
 * the next Play so the receiver loads the new media instead of only toggling playback. Every
 * action first checks isSupported, which is false when no Cast model is configured.
 */
package com.prinorel.core.services

import android.net.Uri
import android.text.TextUtils

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.common.images.WebImage
import com.norlazo.utils.AppModelHelper
import com.prinorel.chromecast.ChromeCastPlayerCallback
import com.prinorel.chromecast.helpers.ChromeCastManager
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.models.view_models.PlayerState.State
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireContentAgnosticAction

import org.json.JSONObject

import timber.log.Timber

object ChromeCastPlayerService : ChromeCastPlayerCallback {

    var chromeCastManager: ChromeCastManager? = null
    var currentPlayingContent: ContentType = ContentType.Null
    private var podcastToCast: Podcast? = null
    private var forceReload: Boolean = false

    /**
     * The manager is created only when a Cast model exists. Otherwise chromeCastManager stays null
     * and isSupported returns false.
     */
    init {
        AppModelHelper.getChromeCastModel()?.let {
            chromeCastManager = ChromeCastManager.getInstance()
                .init(RadioServersSkinsApp.applicationContext(), it.appId)
                .setCallback(this@ChromeCastPlayerService)
        }
    }

    fun isSupported() = chromeCastManager?.isEnabled() ?: false

    fun handleLocalAction(action: PlayerAction) {
        if (!isSupported()) return
        when (action) {
            // Play reloads the cast media when the content kind changed or a new podcast was set;
            // otherwise it only toggles playback. Stop leaves media that is already paused as it is.
            PlayerAction.Play -> if (reloadRequired()) chromeCastManager?.reloadIfEnabled() else chromeCastManager?.togglePlayingState()
            PlayerAction.Stop -> if (PlayerStateService.value?.state != State.Paused) chromeCastManager?.togglePlayingState()
            PlayerAction.Pause, PlayerAction.Resume -> chromeCastManager?.togglePlayingState()
            else -> {}
        }
    }

    /**
     * Calls reloadIfEnabled directly and skips reloadRequired, so a pending forceReload is not
     * consumed.
     */
    fun stopAndReload() {
        chromeCastManager?.reloadIfEnabled()
    }

    /**
     * A null podcastToCast selects the live radio stream for the current station, and any other
     * value selects the podcast. Either way currentPlayingContent is set as a side effect, and
     * reloadRequired later compares against it.
     */
    override fun getStreamMediaInfo(): MediaInfo {
        if (podcastToCast == null) {
            currentPlayingContent = ContentType.Radio
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
                // If the Cast model or the station lookup yields nothing, the metadata carries no
                // title, artist or image.
                AppModelHelper.getChromeCastModel()?.getStation(StationManager.getCurrentStation().stationInd)
                    ?.let {
                        putString(MediaMetadata.KEY_TITLE, it.title)
                        putString(MediaMetadata.KEY_ARTIST, it.subTitle)
                        addImage(getTrackImage(it.imageURL))
                        // The custom-receiver JSON is attached only when the
                        // uses_custom_chromecast_receiver boolean resource is true.
                        if (RadioServersSkinsApp.applicationContext().resources.getBoolean(R.bool.uses_custom_chromecast_receiver))
                            putString("radioservers.customReceiverInfo", getCustomReceiverInfo().toString())
                    }
            }
            // A missing stream URL becomes an empty string instead of null.
            return MediaInfo.Builder(AppModelHelper.getRadioStreamUrl(StationManager.getCurrentStation().stationInd).orEmpty())
                .setContentType("audio/mpeg")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(metadata)
                .build()
        }

        currentPlayingContent = ContentType.PodCast
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
            putString(MediaMetadata.KEY_TITLE, podcastToCast?.title.orEmpty())
            putString(MediaMetadata.KEY_ARTIST, podcastToCast?.desc.orEmpty())
            AppModelHelper.getChromeCastModel()?.getStation(StationManager.getCurrentStation().stationInd)
                ?.let { addImage(podcastToCast?.thumbnailUrl?.let { getTrackImage(it) } ?: getTrackImage(it.imageURL)) }
        }
        return MediaInfo.Builder(podcastToCast?.streamUrl.orEmpty())
            .setContentType("audio/mpeg")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .build()

    }

    /**
     * Tells the custom receiver where the recent-songs feed is and which element and attribute
     * names hold each item's title, subtitle and image URL.
     */
    private fun getCustomReceiverInfo() = JSONObject().apply {
        put("feedURL", AppModelHelper.getRecentSongsFeedUrl(StationManager.getCurrentStation().stationInd))
        put("parentElementName", "item")
        put("titleElementName", "title")
        put("subtitleElementName", "description")
        put("imageURLElementName", "media:thumbnail")
        put("imageURLAttrName", "url")

    }

    /**
     * Each handled Cast state becomes a PlayerState with castToChrome true and the content kind
     * last built. States not listed, such as unknown, change nothing.
     */
    override fun chromeCastStateChange(playbackState: Int) {
        Timber.d("chromeCastStateChange playbackState: %s", playbackStateToString(playbackState))
        when (playbackState) {
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING ->
                PlayerStateService.updateState(
                    PlayerState(
                        currentContentType = currentPlayingContent,
                        state = State.Loading,
                        castToChrome = true
                    )
                )
            MediaStatus.PLAYER_STATE_PAUSED -> PlayerStateService.updateState(
                PlayerState(
                    currentContentType = currentPlayingContent,
                    state = State.Paused,
                    castToChrome = true
                )
            )
            MediaStatus.PLAYER_STATE_PLAYING -> PlayerStateService.updateState(
                PlayerState(
                    currentContentType = currentPlayingContent,
                    state = State.Playing,
                    castToChrome = true
                )
            )
            MediaStatus.PLAYER_STATE_IDLE -> {
                PlayerStateService.value?.let {
                    // Reaching idle while the stored state is Playing fires a Stop, tagged with
                    // this service's name, before Idle is published.
                    if (it.state == State.Playing) fireContentAgnosticAction(PlayerAction.Stop.apply { tag = ChromeCastPlayerService::class.java.simpleName })
                }
                PlayerStateService.updateState(
                    PlayerState(
                        currentContentType = currentPlayingContent,
                        state = State.Idle,
                        castToChrome = true
                    )
                )

            }
        }
    }

    /**
     * Clearing the content kind makes reloadRequired return false until media is built again, and
     * the published state has castToChrome false.
     */
    override fun onSessionEnded() {
        currentPlayingContent = ContentType.Null
        PlayerStateService.updateState(
            PlayerState(
                currentContentType = currentPlayingContent,
                state = State.Idle,
                castToChrome = false
            )
        )
    }

    fun onActivityResumed() {
        if (isSupported()) chromeCastManager?.onActivityResumed()
    }

    fun onActivityPaused() {
        if (isSupported()) chromeCastManager?.onActivityPaused()
    }

    /**
     * Passing null switches back to the radio stream. In both cases the next Play reloads.
     */
    fun setPodCastToCast(podCastToCast: Podcast?) {
        this.podcastToCast = podCastToCast
        forceReload = true
    }

    /**
     * An empty URL falls back to a bundled default cover. A non-empty URL is set as the URI's
     * encoded path and is not parsed.
     */
    private fun getTrackImage(trackThumbUrl: String) = if (!TextUtils.isEmpty(trackThumbUrl)) {
        WebImage(Uri.Builder().encodedPath(trackThumbUrl).build())
    } else {
        WebImage(Uri.parse("android.resource://com.wccr.android/drawable/defaultcover1"))
    }

    private fun playbackStateToString(state: Int): String {
        when (state) {
            MediaStatus.PLAYER_STATE_BUFFERING -> return "PLAYER_STATE_BUFFERING"
            MediaStatus.PLAYER_STATE_IDLE -> return "PLAYER_STATE_IDLE"
            MediaStatus.PLAYER_STATE_LOADING -> return "PLAYER_STATE_LOADING"
            MediaStatus.PLAYER_STATE_PAUSED -> return "PLAYER_STATE_PAUSED"
            MediaStatus.PLAYER_STATE_PLAYING -> return "PLAYER_STATE_PLAYING"
            MediaStatus.PLAYER_STATE_UNKNOWN -> return "PLAYER_STATE_UNKNOWN"
            else -> return "UNKNOWN: $state"
        }
    }

    /**
     * forceReload is consumed by a single call: after setPodCastToCast(p), the first Play reloads.
     * Without it, a reload happens only when the loaded kind differs from what podcastToCast now
     * selects, that is Radio loaded with a podcast set, or PodCast loaded with the podcast
     * cleared.
     */
    private fun reloadRequired(): Boolean {
        if (forceReload) {
            forceReload = false
            return true
        }
        return when (currentPlayingContent) {
            ContentType.Radio -> podcastToCast != null
            ContentType.PodCast -> podcastToCast == null
            ContentType.Null -> false
        }
    }

}
