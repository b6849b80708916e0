/*
 * Binds the podcast list layout. inflate loads it and passes the root to bind, which resolves the
 * ad banner, the list and the loading indicator by ID, then wraps them with the root in an
 * immutable holder. The container field is not looked up like the others; it is the root view
 * itself, so it and getRoot return the same object. A missing child makes bind throw a
 * NullPointerException with the name of the first absent ID.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;
import com.prinorel.core.ui.views.AdvertHeaderView;

public final class FragmentPodcastsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvertHeaderView adBanner;

  /**
   * The same object as rootView: bind assigns it from the root instead of finding it by ID.
   */
  @NonNull
  public final RelativeLayout podcastListContainerRl;

  @NonNull
  public final RecyclerView podcastListRcv;

  @NonNull
  public final ProgressBar prgLoading;

  private FragmentPodcastsBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvertHeaderView adBanner, @NonNull RelativeLayout podcastListContainerRl,
      @NonNull RecyclerView podcastListRcv, @NonNull ProgressBar prgLoading) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.podcastListContainerRl = podcastListContainerRl;
    this.podcastListRcv = podcastListRcv;
    this.prgLoading = prgLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false applies the parent's layout params without attaching;
    // attachment happens below so that root, not the parent, is bound.
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break exits to the throw below with id naming the view that was missing; the banner is
    // checked first, then the list, then the loading indicator.
    missingId: {
      id = R.id.ad_banner;
      AdvertHeaderView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check. This cast throws
      // ClassCastException before the remaining lookups if the root is not a RelativeLayout.
      RelativeLayout podcastListContainerRl = (RelativeLayout) rootView;

      // The banner ID comes from the core R class, while this ID and the loading indicator's come
      // from the other R class referenced by full name.
      id = com.wccr.android.R.id.podcast_list_rcv;
      RecyclerView podcastListRcv = ViewBindings.findChildViewById(rootView, id);
      if (podcastListRcv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      return new FragmentPodcastsBinding((RelativeLayout) rootView, adBanner,
          podcastListContainerRl, podcastListRcv, prgLoading);
    }
    // Only reached through a break, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
