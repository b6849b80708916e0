/*
 * Binds a RelativeLayout-rooted custom social button and keeps its icon and label as fields. Both
 * inflate overloads funnel into bind. bind looks up the icon and then the label, and throws a
 * NullPointerException naming the first missing ID. Both IDs are taken from com.wccr.android.R
 * rather than the package's own R class.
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

public final class ViewCustomSocialBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView socialBtnIc;

  @NonNull
  public final TextView socialBtnLabel;

  private ViewCustomSocialBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView socialBtnIc, @NonNull TextView socialBtnLabel) {
    this.rootView = rootView;
    this.socialBtnIc = socialBtnIc;
    this.socialBtnLabel = socialBtnLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSocialBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSocialBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching happens separately and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_social_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSocialBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If the icon is missing, id still holds social_btn_ic when control leaves the block, and the
    // label is never searched.
    missingId: {
      id = com.wccr.android.R.id.social_btn_ic;
      ImageView socialBtnIc = ViewBindings.findChildViewById(rootView, id);
      if (socialBtnIc == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.social_btn_label;
      TextView socialBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialBtnLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ViewCustomSocialBtnBinding((RelativeLayout) rootView, socialBtnIc, socialBtnLabel);
    }
    // Converts the stored ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
