/*
 * Static helpers for car media playback. convertToMetadata builds the MediaMetadataCompat
 * describing the current track, and isCarUiMode asks UiModeManager whether the device is in car
 * mode. The string constants name a media status action, its extra and its value, a package name,
 * and keys that reserve control slots.
 */
package com.prinorel.core.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.media.MediaMetadataCompat;

import com.prinorel.core.R;
import com.prinorel.core.models.view_models.RecentSong;

public class CarHelper {
  private static final String TAG = CarHelper.class.getSimpleName();
  /**
   * The concatenation is a compile-time constant, so this behaves as a single literal.
   */
  public static final String ACTION_MEDIA_STATUS = "wccr" + ".STATUS";
  public static final String MEDIA_CONNECTION_STATUS = "media_connection_status";
  public static final String MEDIA_CONNECTED = "media_connected";

  static final String AUTO_APP_PACKAGE_NAME = "com.google.android.projection.gearhead";
  /**
   * These keys name the skip-to-next, skip-to-previous and queue actions for which space is always
   * reserved in the car media controls.
   */
  private static final String SLOT_RESERVATION_SKIP_TO_NEXT =
          "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT";
  private static final String SLOT_RESERVATION_SKIP_TO_PREV =
          "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS";
  private static final String SLOT_RESERVATION_QUEUE =
          "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE";

  public static MediaMetadataCompat convertToMetadata(Context context, RecentSong trackItem) {
    MediaMetadataCompat meta;
    // A null track is the case where no song is known. It produces the same fixed media id as a
    // real track, with artist and title taken from string resources.
    if(trackItem != null) {
      // Fields are copied straight from the track. For artist "A", title "T" and thumbnail URL u,
      // the metadata holds artist A, title T and album art URI u.
      meta = new MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "wccr.RADIO")
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, trackItem.getArtist())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, trackItem.getThumbnail())
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, trackItem.getTitle())
        .build();
    } else {
      // No known track: fall back to the default artist, title and cover
      meta = new MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "wccr.RADIO")
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, context.getString(R.string.default_track_artist))
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "android.resource://com.wccr.android/drawable/defaultcover1")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.default_track_title))
        .build();
    }

    // The cover in the null branch is an android.resource URI naming a drawable by type and name
    // inside a fixed package.
    return meta;
  }

  /**
   * True only when the current mode type equals UI_MODE_TYPE_CAR; desk, television and normal
   * modes all return false.
   */
  public static boolean isCarUiMode(Context c) {
    return ((UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
      == Configuration.UI_MODE_TYPE_CAR;
  }
}
