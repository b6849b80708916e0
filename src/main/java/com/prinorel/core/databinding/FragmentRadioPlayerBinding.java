/*
 * Binds the radio player layout. inflate loads it, and bind resolves eleven child views: the ad
 * banner, the control bar, the background and cover images, the station logo, the track title and
 * artist text, the play-state control, and the volume seek bar with its down and up buttons. bind
 * checks these one at a time in constructor order and builds the immutable holder only when every
 * one is present. The root must be a RelativeLayout. Any absent child ends in a
 * NullPointerException naming the first missing ID.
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
import com.prinorel.core.ui.views.AdvertHeaderView;
import com.prinorel.core.ui.views.AudioControlBtn;

public final class FragmentRadioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvertHeaderView adBanner;

  /**
   * Found by ID below the root, so it is a nested RelativeLayout separate from rootView.
   */
  @NonNull
  public final RelativeLayout controlBarLl;

  @NonNull
  public final ImageView playerBgImv;

  @NonNull
  public final AudioControlBtn playingStateBtn;

  @NonNull
  public final SeekBar skbVolume;

  @NonNull
  public final ImageView stationLogoImv;

  @NonNull
  public final TextView trackArtistTv;

  @NonNull
  public final ImageView trackCoverImv;

  @NonNull
  public final TextView trackTitleTv;

  @NonNull
  public final ImageView volDownBtn;

  @NonNull
  public final ImageView volUpBtn;

  /**
   * Private; bind is the only caller and passes views already checked for null, in the same order
   * as the fields.
   */
  private FragmentRadioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvertHeaderView adBanner, @NonNull RelativeLayout controlBarLl,
      @NonNull ImageView playerBgImv, @NonNull AudioControlBtn playingStateBtn,
      @NonNull SeekBar skbVolume, @NonNull ImageView stationLogoImv,
      @NonNull TextView trackArtistTv, @NonNull ImageView trackCoverImv,
      @NonNull TextView trackTitleTv, @NonNull ImageView volDownBtn, @NonNull ImageView volUpBtn) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.controlBarLl = controlBarLl;
    this.playerBgImv = playerBgImv;
    this.playingStateBtn = playingStateBtn;
    this.skbVolume = skbVolume;
    this.stationLogoImv = stationLogoImv;
    this.trackArtistTv = trackArtistTv;
    this.trackCoverImv = trackCoverImv;
    this.trackTitleTv = trackTitleTv;
    this.volDownBtn = volDownBtn;
    this.volUpBtn = volUpBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the parent, when given, only provides layout params; the manual
    // addView below keeps the inflated root as the view that is bound.
    View root = inflater.inflate(R.layout.fragment_radio_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw with id set to its own ID, so the message names
    // exactly one view: the first of the eleven that is missing.
    missingId: {
      // The first two IDs come from the core R class; every later one is read from the other R
      // class referenced by full name.
      id = R.id.ad_banner;
      AdvertHeaderView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.control_bar_ll;
      RelativeLayout controlBarLl = ViewBindings.findChildViewById(rootView, id);
      if (controlBarLl == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.player_bg_imv;
      ImageView playerBgImv = ViewBindings.findChildViewById(rootView, id);
      if (playerBgImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.playing_state_btn;
      // findChildViewById is generic, so the view found under this ID is cast to AudioControlBtn
      // on assignment. A view of another type there would throw ClassCastException rather than
      // reach the null check.
      AudioControlBtn playingStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (playingStateBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.skbVolume;
      SeekBar skbVolume = ViewBindings.findChildViewById(rootView, id);
      if (skbVolume == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.station_logo_imv;
      ImageView stationLogoImv = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.track_artist_tv;
      TextView trackArtistTv = ViewBindings.findChildViewById(rootView, id);
      if (trackArtistTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.track_cover_imv;
      ImageView trackCoverImv = ViewBindings.findChildViewById(rootView, id);
      if (trackCoverImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.track_title_tv;
      TextView trackTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (trackTitleTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.vol_down_btn;
      ImageView volDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (volDownBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.vol_up_btn;
      ImageView volUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (volUpBtn == null) {
        break missingId;
      }

      // Reached only with all eleven views non-null. The cast requires the layout's root to be a
      // RelativeLayout.
      return new FragmentRadioPlayerBinding((RelativeLayout) rootView, adBanner, controlBarLl,
          playerBgImv, playingStateBtn, skbVolume, stationLogoImv, trackArtistTv, trackCoverImv,
          trackTitleTv, volDownBtn, volUpBtn);
    }
    // getResourceName converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
