/*
 * Binds a layout whose only view is an AppCompatImageView root. bind null-checks and casts that
 * root, then stores it both as the root and as actionBtnEs, so both references point to one view.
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

public final class TblbarLocaleActionEsBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView actionBtnEs;

  private TblbarLocaleActionEsBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView actionBtnEs) {
    this.rootView = rootView;
    this.actionBtnEs = actionBtnEs;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TblbarLocaleActionEsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TblbarLocaleActionEsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; addView runs only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tblbar_locale_action_es, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TblbarLocaleActionEsBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself, not a child; a root that is not an AppCompatImageView throws
    // ClassCastException.
    AppCompatImageView actionBtnEs = (AppCompatImageView) rootView;

    return new TblbarLocaleActionEsBinding((AppCompatImageView) rootView, actionBtnEs);
  }
}
