/*
 * Routes playback commands either to the Cast player or to PlayerService, which is started with an
 * intent whose extras carry the action and, for new content, its content type and source URL. Each
 * decision reads the shared snapshot in PlayerStateService.value to see whether casting is on,
 * whether the player is idle, and what is playing. Seek and progress-toggle commands go only to a
 * local player that is not idle.
 */
package com.prinorel.core.utils

import android.content.Intent
import android.os.Build
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.models.view_models.Podcast
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.services.PlayerService
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.StationManager
import timber.log.Timber

fun isRadioPlaying(currentState: PlayerState?): Boolean =
    currentState?.contentType == ContentType.Radio &&
    currentState.state == PlayerState.State.Playing

fun isPodCastPlaying(currentState: PlayerState?): Boolean =
    currentState?.contentType == ContentType.PodCast &&
    currentState.state == PlayerState.State.Playing

/**
 * A null state counts as not casting, so commands fall through to the local service.
 */
fun isChromeCastActive() = PlayerStateService.value?.viaChromeCast ?: false

val isAnythingPlaying: Boolean
  get() {
    val currentState = PlayerStateService.value
    return currentState != null &&
        (isRadioPlaying(currentState) || isPodCastPlaying(currentState))
  }

/**
 * A missing state is treated as idle.
 */
private val isPlayerIdle: Boolean
  get() {
    val currentState = PlayerStateService.value
    return currentState == null || currentState.state == PlayerState.State.Idle
  }

private fun PlayerAction.actionMatchesCurrentState(): Boolean {
  val currentState = PlayerStateService.value
  if (currentState?.state == PlayerState.State.Playing) {
    PlayerAction.Play
  }
  return true
}

/**
 * When casting, only the action is forwarded. For local playback with no station chosen, the call
 * is dropped unless forced. When forced, changeStation(0) runs first so that getCurrentStation()
 * can supply the stream URL.
 */
fun fireRadioAction(action: PlayerAction, forceIfStationNotSelected: Boolean = false) {
  // This runs on both paths, so any radio command clears a podcast queued for casting.
  ChromeCastPlayerService.setPodCastToCast(null)

  if (isChromeCastActive()) {
    Timber.d("fireRadioAction, isChromeCastActive()")
    ChromeCastPlayerService.handleLocalAction(action)
  } else {
    if (StationManager.getStationNotChosen()) {
      Timber.d("fireRadioAction, StationManager.stationNotChosen == true")
      if (!forceIfStationNotSelected) return
      StationManager.changeStation(0)
    }

    val intent = Intent(RadioServersSkinsApp.applicationContext(), PlayerService::class.java)
    intent.putExtra(
        "EXTRA_CONTENT_TYPE", ContentType.Radio
    )
    intent.putExtra("EXTRA_ACTION", action)
    intent.putExtra(
        "EXTRA_SOURCE_URL",
        AppModelHelper.getRadioStreamUrl(StationManager.getCurrentStation().stationInd)
    )
    fireAction(intent)
  }
}

/**
 * For local playback, the podcast's stream URL, title, description and thumbnail URL travel as
 * extras; when casting, only the action is forwarded.
 */
fun firePodCastAction(action: PlayerAction, podCast: Podcast) {
  if (isChromeCastActive()) {
    Timber.d("fireRadioAction, isChromeCastActive()")
    ChromeCastPlayerService.handleLocalAction(action)
  } else {
    val intent = Intent(RadioServersSkinsApp.applicationContext(), PlayerService::class.java)
    intent.putExtra(
        "EXTRA_CONTENT_TYPE", ContentType.PodCast
    )
    intent.putExtra("EXTRA_ACTION", action)
    intent.putExtra(
        "EXTRA_SOURCE_URL", podCast.streamUrl
    )
    intent.putExtra("EXTRA_PODCAST_TITLE", podCast.title)
    intent.putExtra("EXTRA_PODCAST_DESC", podCast.desc)
    intent.putExtra("EXTRA_PODCAST_THUMB_URL", podCast.thumbnailUrl)
    fireAction(intent)
  }
}

/**
 * Sends the action without a content type or URL, so it acts on whatever is already loaded; an
 * idle or absent state only logs.
 */
fun fireContentAgnosticAction(action: PlayerAction) {
  if (isPlayerIdle) {
    Timber.d("fireContentAgnosticAction, isPlayerIdle()")
  } else {
    Timber.d(
        "fireContentAgnosticAction(source:%s), current PlayerState is: %s",
        action.toString(),
        PlayerStateService.value?.toString()
    )
    if (isChromeCastActive()) {
      Timber.d("fireContentAgnosticAction, isChromeCastActive()")
      ChromeCastPlayerService.handleLocalAction(action)
    } else {
      val intent = Intent(RadioServersSkinsApp.applicationContext(), PlayerService::class.java)
      intent.putExtra("EXTRA_ACTION", action)
      fireAction(intent)
    }
  }
}

/**
 * Dropped while the player is idle or casting.
 */
fun firePodProgressToggleAction(progressUpdatesOn: Boolean) {
  if (!isPlayerIdle and !isChromeCastActive()) {
    val intent = Intent(RadioServersSkinsApp.applicationContext(), PlayerService::class.java)
    intent.putExtra("EXTRA_TOGGLE_PODCAST_PROGRESS_UPDATES", progressUpdatesOn)
    fireAction(intent)
  }
}

fun fireSeekToAction(seekToPos: Long) {
  if (!isPlayerIdle and !isChromeCastActive()) {
    val intent = Intent(RadioServersSkinsApp.applicationContext(), PlayerService::class.java)
    intent.putExtra("EXTRA_ACTION", PlayerAction.SeekTo)
    intent.putExtra("EXTRA_SEEK_TO_POSITION", seekToPos)
    fireAction(intent)
  }
}

/**
 * From Android O on, a background caller must use startForegroundService, and the service then has
 * to call startForeground within a few seconds; older versions use startService.
 */
private fun fireAction(intent: Intent) {
  val applicationContext = RadioServersSkinsApp.applicationContext()

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    applicationContext.startForegroundService(intent)
  } else {
    applicationContext.startService(intent)
  }
}
