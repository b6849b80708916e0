/*
 * Binds the mini player layout to typed view references. inflate loads the layout and hands its
 * root to bind, which looks up seven child views by ID and builds an immutable holder only when
 * all of them are found. The root must be a RelativeLayout because bind casts it. A missing child
 * makes bind throw a NullPointerException naming the first absent ID, so callers get either a
 * complete binding or none.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentPodcastMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView playStateBtn;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final ImageView thumbnailImv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final SeekBar trackPrgBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; each final field is set once here.
   */
  private FragmentPodcastMiniPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView descTv, @NonNull ImageView playStateBtn,
      @NonNull TextView progressTv, @NonNull ImageView thumbnailImv, @NonNull TextView titleTv,
      @NonNull SeekBar trackPrgBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.descTv = descTv;
    this.playStateBtn = playStateBtn;
    this.progressTv = progressTv;
    this.thumbnailImv = thumbnailImv;
    this.titleTv = titleTv;
    this.trackPrgBar = trackPrgBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching. Attaching
    // by hand below keeps root, rather than the parent that the inflater returns when attaching,
    // as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_podcast_mini_player, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastMiniPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break anywhere in this labeled block skips the return and falls through to the throw, with
    // id still holding the ID that was not found. Lookups run in constructor order, so the first
    // absent view is the one reported.
    missingId: {
      id = com.wccr.android.R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.play_state_btn;
      ImageView playStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (playStateBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.thumbnail_imv;
      ImageView thumbnailImv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.track_prg_bar;
      SeekBar trackPrgBar = ViewBindings.findChildViewById(rootView, id);
      if (trackPrgBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new FragmentPodcastMiniPlayerBinding((RelativeLayout) rootView, closeBtn, descTv,
          playStateBtn, progressTv, thumbnailImv, titleTv, trackPrgBar);
    }
    // Turns the numeric ID into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
