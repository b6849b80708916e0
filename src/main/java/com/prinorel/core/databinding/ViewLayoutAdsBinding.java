/*
 * Binds an ad layout: a RelativeLayout root containing one WebView. bind looks up that WebView and
 * returns the binding, or throws a NullPointerException naming its ID if it is absent.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class ViewLayoutAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The WebView is handed over as found; the binding applies no settings or content to it.
   */
  @NonNull
  public final WebView advertWbv;

  private ViewLayoutAdsBinding(@NonNull RelativeLayout rootView, @NonNull WebView advertWbv) {
    this.rootView = rootView;
    this.advertWbv = advertWbv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_layout_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, a break can only mean advert_wbv was missing, so id names it on the
    // error path.
    missingId: {
      id = com.wccr.android.R.id.advert_wbv;
      WebView advertWbv = ViewBindings.findChildViewById(rootView, id);
      if (advertWbv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
      return new ViewLayoutAdsBinding((RelativeLayout) rootView, advertWbv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
