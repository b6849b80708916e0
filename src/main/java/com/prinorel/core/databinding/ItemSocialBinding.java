/*
 * Wraps the item_social layout, whose root is the only view: an AppCompatImageView used as a
 * social button. bind does no child lookups and casts the root, so rootView and socialBtnImv are
 * the same object.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prinorel.core.R;

public final class ItemSocialBinding implements ViewBinding {
  /**
   * Same object as socialBtnImv.
   */
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView socialBtnImv;

  private ItemSocialBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView socialBtnImv) {
    this.rootView = rootView;
    this.socialBtnImv = socialBtnImv;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller must attach the returned view, for example when adding items to
   * a list container.
   */
  @NonNull
  public static ItemSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so inflate returns the image view itself rather than parent;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this check is the only guard, and it reports a null argument as an
    // exception named rootView before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an AppCompatImageView.
    AppCompatImageView socialBtnImv = (AppCompatImageView) rootView;

    return new ItemSocialBinding((AppCompatImageView) rootView, socialBtnImv);
  }
}
