/*
 * Binds a layout whose root is itself a single AppCompatImageView, so bind does no child lookup.
 * bind checks the root for null and casts it. The same object is then stored twice: once as the
 * root and once as actionBtnEn.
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

public final class TblbarLocaleActionEnBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView actionBtnEn;

  private TblbarLocaleActionEnBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView actionBtnEn) {
    this.rootView = rootView;
    this.actionBtnEn = actionBtnEn;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TblbarLocaleActionEnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TblbarLocaleActionEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tblbar_locale_action_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TblbarLocaleActionEnBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message "rootView" before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting instead of searching works because the layout's root is the button; a root of
    // another type throws ClassCastException.
    AppCompatImageView actionBtnEn = (AppCompatImageView) rootView;

    return new TblbarLocaleActionEnBinding((AppCompatImageView) rootView, actionBtnEn);
  }
}
