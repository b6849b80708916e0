/*
 * Binds the program guide layout, whose root is a ConstraintLayout. inflate loads the layout, and
 * bind finds the loading indicator, the list and the "more" text view by ID, then wraps them in an
 * immutable holder. All three lookups must succeed. Otherwise bind throws a NullPointerException
 * naming the first ID it could not find, so no partially filled binding is returned.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentProgramGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar prgLoading;

  @NonNull
  public final RecyclerView programGuideListRcv;

  @NonNull
  public final TextView programGuideMoreTv;

  private FragmentProgramGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar prgLoading, @NonNull RecyclerView programGuideListRcv,
      @NonNull TextView programGuideMoreTv) {
    this.rootView = rootView;
    this.prgLoading = prgLoading;
    this.programGuideListRcv = programGuideListRcv;
    this.programGuideMoreTv = programGuideMoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching by hand below keeps the
    // inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.fragment_program_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, if both the list and the text view were absent,
    // only the list's ID would appear in the exception.
    missingId: {
      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.program_guide_list_rcv;
      RecyclerView programGuideListRcv = ViewBindings.findChildViewById(rootView, id);
      if (programGuideListRcv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.program_guide_more_tv;
      TextView programGuideMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (programGuideMoreTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentProgramGuideBinding((ConstraintLayout) rootView, prgLoading,
          programGuideListRcv, programGuideMoreTv);
    }
    // Builds the message from the resource name of the ID left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
