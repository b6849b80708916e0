/*
 * Inflates the fragment_notices layout and binds an AdvertHeaderView, an ImageView and a
 * RecyclerView into a holder of non-null views. The inflate overloads delegate to bind, which
 * finds the three children by id in that order. If one is missing, bind throws with the first
 * missing view's resource name, so a returned binding always has all three.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;
import com.prinorel.core.ui.views.AdvertHeaderView;

public final class FragmentNoticesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as AdvertHeaderView, so the layout element with this id must be that class
   * or a subclass. Otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final AdvertHeaderView adBanner;

  @NonNull
  public final ImageView emptyNoticeImv;

  @NonNull
  public final RecyclerView noticesRcview;

  private FragmentNoticesBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvertHeaderView adBanner, @NonNull ImageView emptyNoticeImv,
      @NonNull RecyclerView noticesRcview) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.emptyNoticeImv = emptyNoticeImv;
    this.noticesRcview = noticesRcview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides the layout params. The inflated root is added to it separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the advert header is absent, id already holds its id when the block is left. The message
    // then reports the header even when the later views exist.
    missingId: {
      id = R.id.ad_banner;
      AdvertHeaderView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.empty_notice_imv;
      ImageView emptyNoticeImv = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoticeImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.notices_rcview;
      RecyclerView noticesRcview = ViewBindings.findChildViewById(rootView, id);
      if (noticesRcview == null) {
        break missingId;
      }

      return new FragmentNoticesBinding((RelativeLayout) rootView, adBanner, emptyNoticeImv,
          noticesRcview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
