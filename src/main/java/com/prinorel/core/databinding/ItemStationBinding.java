/*
 * Holds typed references to the item_station layout, a ConstraintLayout root that contains a
 * station logo ImageView and a TextView used as the selector. Both inflate overloads return bind's
 * result. bind looks up the logo first and then the selector, throwing with the resource name of
 * the first view it cannot find, and casts the root only after both lookups succeed.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class ItemStationBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stationLogoImv;

  /**
   * Declared as a TextView, so only TextView methods are available on the selector without a cast.
   */
  @NonNull
  public final TextView stationSelectorBtn;

  private ItemStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stationLogoImv, @NonNull TextView stationSelectorBtn) {
    this.rootView = rootView;
    this.stationLogoImv = stationLogoImv;
    this.stationSelectorBtn = stationSelectorBtn;
  }

  /**
   * Returns the root typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller must add the root to a container.
   */
  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching separately after inflating against parent keeps the returned root as the item's own
   * view, which bind needs; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires both children; a root that is not a ConstraintLayout causes a ClassCastException at
   * construction.
   */
  @NonNull
  public static ItemStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // For example, if station_logo_imv is missing, id keeps that id and station_selector_btn is
    // never looked up.
    missingId: {
      id = com.wccr.android.R.id.station_logo_imv;
      ImageView stationLogoImv = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.station_selector_btn;
      TextView stationSelectorBtn = ViewBindings.findChildViewById(rootView, id);
      if (stationSelectorBtn == null) {
        break missingId;
      }

      return new ItemStationBinding((ConstraintLayout) rootView, stationLogoImv, stationSelectorBtn);
    }
    // Turns the failing id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
