/*
 * Wraps the activity_splash layout in a holder of its RelativeLayout root, an image view and a
 * text view. inflate builds the view tree without attaching it, optionally adds it to parent, then
 * passes it to bind. bind must find both children; otherwise it throws a NullPointerException
 * carrying the missing resource name.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashImv;

  @NonNull
  public final TextView splashPlsWait;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashImv,
      @NonNull TextView splashPlsWait) {
    this.rootView = rootView;
    this.splashImv = splashImv;
    this.splashPlsWait = splashPlsWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when both views are absent the error names splash_imv.
      id = com.wccr.android.R.id.splash_imv;
      ImageView splashImv = ViewBindings.findChildViewById(rootView, id);
      if (splashImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.splash_pls_wait;
      TextView splashPlsWait = ViewBindings.findChildViewById(rootView, id);
      if (splashPlsWait == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of another type passed to
      // bind gives a ClassCastException instead of the missing-view error.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashImv, splashPlsWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
