/*
 * Holds typed references to the views of the fragment_shoutout layout, whose root is a ScrollView,
 * so callers reach its four ShoutOutButtons, progress bar, header image and uploading overlay
 * without repeated lookups. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order and builds an instance only when all seven are found; otherwise it
 * throws, naming the first id it could not find. Every field is final and set once, and each
 * points at a view inside the inflated tree.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;
import com.prinorel.core.ui.views.ShoutOutButton;

public final class FragmentShoutoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShoutOutButton listenToSampleBtn;

  @NonNull
  public final ShoutOutButton playbackBtn;

  @NonNull
  public final ProgressBar prgLoading;

  @NonNull
  public final ShoutOutButton recordBtn;

  @NonNull
  public final ShoutOutButton sendInBtn;

  @NonNull
  public final ImageView shoutoutHeaderImv;

  @NonNull
  public final RelativeLayout uploadingOverlay;

  private FragmentShoutoutBinding(@NonNull ScrollView rootView,
      @NonNull ShoutOutButton listenToSampleBtn, @NonNull ShoutOutButton playbackBtn,
      @NonNull ProgressBar prgLoading, @NonNull ShoutOutButton recordBtn,
      @NonNull ShoutOutButton sendInBtn, @NonNull ImageView shoutoutHeaderImv,
      @NonNull RelativeLayout uploadingOverlay) {
    this.rootView = rootView;
    this.listenToSampleBtn = listenToSampleBtn;
    this.playbackBtn = playbackBtn;
    this.prgLoading = prgLoading;
    this.recordBtn = recordBtn;
    this.sendInBtn = sendInBtn;
    this.shoutoutHeaderImv = shoutoutHeaderImv;
    this.uploadingOverlay = uploadingOverlay;
  }

  /**
   * Returns the ScrollView that bind received, narrowing the View type that ViewBinding declares
   * so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so layout_ attributes on the layout's root are not applied
   * and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentShoutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while inflating with attachToRoot false lets the inflater build layout params
   * from the parent's type, and attaching afterwards keeps bind working on the layout's root
   * rather than on parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentShoutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shoutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child before constructing anything, so a returned binding never holds
   * a null view; the ScrollView cast throws ClassCastException if the layout's root is another
   * type.
   */
  @NonNull
  public static FragmentShoutoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // For example, if record_btn is absent, the first three lookups succeed, id then holds
    // record_btn's id, and the break carries that value to the error path without looking up the
    // later views.
    missingId: {
      id = com.wccr.android.R.id.listen_to_sample_btn;
      ShoutOutButton listenToSampleBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenToSampleBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.playback_btn;
      ShoutOutButton playbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (playbackBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.record_btn;
      ShoutOutButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.send_in_btn;
      ShoutOutButton sendInBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendInBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.shoutout_header_imv;
      ImageView shoutoutHeaderImv = ViewBindings.findChildViewById(rootView, id);
      if (shoutoutHeaderImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.uploading_overlay;
      RelativeLayout uploadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uploadingOverlay == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentShoutoutBinding((ScrollView) rootView, listenToSampleBtn, playbackBtn,
          prgLoading, recordBtn, sendInBtn, shoutoutHeaderImv, uploadingOverlay);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message
    // identifies the view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
