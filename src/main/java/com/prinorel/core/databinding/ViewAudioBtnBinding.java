/*
 * Binds a layout made of a lone ImageView root and exposes it only through getRoot, with no named
 * child fields.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinorel.core.R;

public final class ViewAudioBtnBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewAudioBtnBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params; the view is attached only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_audio_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioBtnBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts rather than searches, since the root is the image view; any other root type throws
    // ClassCastException.
    return new ViewAudioBtnBinding((ImageView) rootView);
  }
}
