/*
 * Holds typed references to the fragment_social layout, whose root is a RelativeLayout with an
 * AdvertHeaderView banner and a LinearLayout that holds the social buttons. Both inflate paths end
 * in bind, which looks up the two children in order and throws with the resource name of the first
 * one it cannot find.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;
import com.prinorel.core.ui.views.AdvertHeaderView;

public final class FragmentSocialBinding implements ViewBinding {
  /**
   * Root RelativeLayout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvertHeaderView adBanner;

  @NonNull
  public final LinearLayout socialBtnsContainerLl;

  private FragmentSocialBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvertHeaderView adBanner, @NonNull LinearLayout socialBtnsContainerLl) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.socialBtnsContainerLl = socialBtnsContainerLl;
  }

  /**
   * Returns the root with its concrete RelativeLayout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller must add the returned root to a container.
   */
  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only for layout params while inflating; attachment happens afterwards through
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs both children present; the RelativeLayout cast happens only after both lookups succeed.
   */
  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // If ad_banner is absent, id keeps ad_banner's id and the container lookup never runs; if only
    // social_btns_container_ll is absent, id holds that id instead.
    missingId: {
      id = R.id.ad_banner;
      AdvertHeaderView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.social_btns_container_ll;
      LinearLayout socialBtnsContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (socialBtnsContainerLl == null) {
        break missingId;
      }

      return new FragmentSocialBinding((RelativeLayout) rootView, adBanner, socialBtnsContainerLl);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
