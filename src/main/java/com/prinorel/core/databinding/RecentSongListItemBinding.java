/*
 * Wraps an inflated recent-song row and keeps direct references to its five child views, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind. bind
 * searches the root for each required ID in turn and builds the binding only when every lookup
 * succeeds. The first absent view ends the search and raises a NullPointerException naming its
 * resource. The root must itself be a RelativeLayout, because bind casts it.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class RecentSongListItemBinding implements ViewBinding {
  /**
   * Root of the row; getRoot returns it, and every public field below is found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutParent;

  @NonNull
  public final TextView songArtistTv;

  @NonNull
  public final RelativeLayout songThumbnailContainer;

  @NonNull
  public final ImageView songThumbnailImv;

  @NonNull
  public final TextView songTitleTv;

  private RecentSongListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearlayoutParent, @NonNull TextView songArtistTv,
      @NonNull RelativeLayout songThumbnailContainer, @NonNull ImageView songThumbnailImv,
      @NonNull TextView songTitleTv) {
    this.rootView = rootView;
    this.linearlayoutParent = linearlayoutParent;
    this.songArtistTv = songArtistTv;
    this.songThumbnailContainer = songThumbnailContainer;
    this.songThumbnailImv = songThumbnailImv;
    this.songTitleTv = songTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSongListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSongListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards; a given parent still supplies
    // layout params, but when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.recent_song_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSongListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the error path with id still holding the ID
    // that was not found. For example, if song_artist_tv is absent, id equals that ID and the last
    // three lookups never run.
    missingId: {
      id = R.id.linearlayout_parent;
      LinearLayout linearlayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParent == null) {
        break missingId;
      }

      // This and the other com.wccr.android.R IDs come from a different R class than the layout
      // and the remaining IDs; the lookup succeeds only if the inflated layout carries those same
      // ID values.
      id = com.wccr.android.R.id.song_artist_tv;
      TextView songArtistTv = ViewBindings.findChildViewById(rootView, id);
      if (songArtistTv == null) {
        break missingId;
      }

      id = R.id.song_thumbnail_container;
      RelativeLayout songThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (songThumbnailContainer == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.song_thumbnail_imv;
      ImageView songThumbnailImv = ViewBindings.findChildViewById(rootView, id);
      if (songThumbnailImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.song_title_tv;
      TextView songTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (songTitleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new RecentSongListItemBinding((RelativeLayout) rootView, linearlayoutParent,
          songArtistTv, songThumbnailContainer, songThumbnailImv, songTitleTv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
