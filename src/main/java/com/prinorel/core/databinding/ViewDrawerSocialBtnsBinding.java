/*
 * Binds a drawer section whose ConstraintLayout root holds a RecyclerView and a TextView. inflate
 * creates the view and passes it to bind. bind looks up btnContainer and then msgLbl, and returns
 * the binding only when both are present. Otherwise it throws a NullPointerException that names
 * the first missing ID.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class ViewDrawerSocialBtnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView is only referenced here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView btnContainer;

  @NonNull
  public final TextView msgLbl;

  private ViewDrawerSocialBtnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView btnContainer, @NonNull TextView msgLbl) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.msgLbl = msgLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerSocialBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawerSocialBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the root is added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_drawer_social_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawerSocialBtnsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run btnContainer then msgLbl, and the first null leaves the block with id naming
    // that view.
    missingId: {
      // These IDs are camelCase entries from com.wccr.android.R, unlike the snake_case IDs used in
      // the other bindings.
      id = com.wccr.android.R.id.btnContainer;
      RecyclerView btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.msgLbl;
      TextView msgLbl = ViewBindings.findChildViewById(rootView, id);
      if (msgLbl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ViewDrawerSocialBtnsBinding((ConstraintLayout) rootView, btnContainer, msgLbl);
    }
    // Builds the message from the resource name of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
