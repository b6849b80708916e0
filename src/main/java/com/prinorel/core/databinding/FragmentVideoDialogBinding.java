/*
 * Holds typed references to the fragment_video_dialog layout, a RelativeLayout root that contains
 * an ExoPlayer PlayerView. bind uses the root itself as playerContainer and looks up only the
 * player view by id, so getRoot and playerContainer return the same object. If the player view is
 * absent, bind throws with its resource name.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prinorel.core.R;

public final class FragmentVideoDialogBinding implements ViewBinding {
  /**
   * Same object as playerContainer once bind has run.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final PlayerView playerView;

  private FragmentVideoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout playerContainer, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  /**
   * Returns the RelativeLayout root, which is also exposed as playerContainer.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller must attach the returned root.
   */
  @NonNull
  public static FragmentVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only, then adds the root if asked; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to RelativeLayout runs before any lookup, so a root of the wrong type
   * throws ClassCastException even when player_view is present.
   */
  @NonNull
  public static FragmentVideoDialogBinding bind(@NonNull View rootView) {
    // The root view itself serves as the player container.
    RelativeLayout playerContainer = (RelativeLayout) rootView;

    int id;
    // Only one lookup can fail here, so on the error path id always holds player_view's id.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentVideoDialogBinding((RelativeLayout) rootView, playerContainer, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
