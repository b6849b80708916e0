/*
 * Binds the navigation header, a ConstraintLayout holding a logo ImageView and a
 * SegmentedButtonGroup from the segmentedbutton library. bind resolves the logo first, then the
 * group, and casts the root to ConstraintLayout. It throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.prinorel.core.R;

public final class ViewNavHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogoImv;

  /**
   * The SegmentedButtonGroup is only looked up here; the binding attaches no listener and sets no
   * selection.
   */
  @NonNull
  public final SegmentedButtonGroup localeTglBtn;

  private ViewNavHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogoImv,
      @NonNull SegmentedButtonGroup localeTglBtn) {
    this.rootView = rootView;
    this.appLogoImv = appLogoImv;
    this.localeTglBtn = localeTglBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching needs attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.view_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A missing logo stops the search before the toggle group is looked up, so only the first
    // absent view is reported.
    missingId: {
      id = com.wccr.android.R.id.app_logo_imv;
      ImageView appLogoImv = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.locale_tgl_btn;
      SegmentedButtonGroup localeTglBtn = ViewBindings.findChildViewById(rootView, id);
      if (localeTglBtn == null) {
        break missingId;
      }

      // Built only after both lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException.
      return new ViewNavHeaderBinding((ConstraintLayout) rootView, appLogoImv, localeTglBtn);
    }
    // Resolves the failed ID to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
