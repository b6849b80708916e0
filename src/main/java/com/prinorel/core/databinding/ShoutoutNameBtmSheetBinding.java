/*
 * Binds the shoutout-name sheet layout, a LinearLayout root holding a Button and an EditText, and
 * exposes both as final fields. Either inflate overload passes the new view to bind. bind looks up
 * the button first, then the text field, and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class ShoutoutNameBtmSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shoutoutNameBtn;

  @NonNull
  public final EditText shoutoutNameEdt;

  private ShoutoutNameBtmSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button shoutoutNameBtn, @NonNull EditText shoutoutNameEdt) {
    this.rootView = rootView;
    this.shoutoutNameBtn = shoutoutNameBtn;
    this.shoutoutNameEdt = shoutoutNameEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoutoutNameBtmSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoutoutNameBtmSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shoutout_name_btm_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoutoutNameBtmSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so a missing button is reported even if the text field is also
    // absent; a break leaves id set to the missing view's ID.
    missingId: {
      id = com.wccr.android.R.id.shoutout_name_btn;
      Button shoutoutNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (shoutoutNameBtn == null) {
        break missingId;
      }

      // The edit field's ID comes from com.prinorel.core.R, while the button's comes from
      // com.wccr.android.R.
      id = R.id.shoutout_name_edt;
      EditText shoutoutNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (shoutoutNameEdt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException here.
      return new ShoutoutNameBtmSheetBinding((LinearLayout) rootView, shoutoutNameBtn,
          shoutoutNameEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
