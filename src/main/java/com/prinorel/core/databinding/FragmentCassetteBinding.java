/*
 * Inflates the fragment_cassette layout and binds three ImageViews and two TextViews, plus the
 * layout root, into a holder of non-null views. Inflation leads to bind, which finds each child by
 * id in order, stops at the first missing one and reports its resource name, and otherwise builds
 * the binding. The root is exposed twice, as getRoot and as cassetteLayout.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentCassetteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cassetteBig;

  @NonNull
  public final ImageView cassetteFace;

  /**
   * This is the same object as rootView. bind assigns it from the root instead of looking it up,
   * so both references point at one view.
   */
  @NonNull
  public final RelativeLayout cassetteLayout;

  @NonNull
  public final ImageView cassetteSmall;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final TextView songTitle;

  private FragmentCassetteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cassetteBig,
      @NonNull ImageView cassetteFace, @NonNull RelativeLayout cassetteLayout,
      @NonNull ImageView cassetteSmall, @NonNull TextView songArtist, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.cassetteBig = cassetteBig;
    this.cassetteFace = cassetteFace;
    this.cassetteLayout = cassetteLayout;
    this.cassetteSmall = cassetteSmall;
    this.songArtist = songArtist;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCassetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCassetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build the root's layout params
    // from parent. The root is added to parent next, and only on request.
    View root = inflater.inflate(R.layout.fragment_cassette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCassetteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it still holds the id of the view that was
    // not found.
    missingId: {
      id = com.wccr.android.R.id.cassette_big;
      ImageView cassetteBig = ViewBindings.findChildViewById(rootView, id);
      if (cassetteBig == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.cassette_face;
      ImageView cassetteFace = ViewBindings.findChildViewById(rootView, id);
      if (cassetteFace == null) {
        break missingId;
      }

      // There is no search and no null check here, because the root itself is the layout. This
      // step cannot fail and leaves id unchanged.
      RelativeLayout cassetteLayout = (RelativeLayout) rootView;

      id = com.wccr.android.R.id.cassette_small;
      ImageView cassetteSmall = ViewBindings.findChildViewById(rootView, id);
      if (cassetteSmall == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.song_artist;
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      return new FragmentCassetteBinding((RelativeLayout) rootView, cassetteBig, cassetteFace,
          cassetteLayout, cassetteSmall, songArtist, songTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
