/*
 * Inflates the fragment_bible_verses layout and binds its RecyclerView and ProgressBar into a
 * holder whose fields are never null. Both inflate overloads lead into bind, which finds the two
 * children by id and throws if either is absent, so a caller gets both views or an exception.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentBibleVersesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bibleVersesListRcv;

  @NonNull
  public final ProgressBar prgLoading;

  private FragmentBibleVersesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bibleVersesListRcv, @NonNull ProgressBar prgLoading) {
    this.rootView = rootView;
    this.bibleVersesListRcv = bibleVersesListRcv;
    this.prgLoading = prgLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBibleVersesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBibleVersesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the root is added
    // to parent afterwards and then bound.
    View root = inflater.inflate(R.layout.fragment_bible_verses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBibleVersesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list is looked up before the progress bar, so when both are absent the error names the
    // list's id.
    missingId: {
      id = com.wccr.android.R.id.bible_verses_list_rcv;
      RecyclerView bibleVersesListRcv = ViewBindings.findChildViewById(rootView, id);
      if (bibleVersesListRcv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups cover only its descendants.
      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentBibleVersesBinding((RelativeLayout) rootView, bibleVersesListRcv,
          prgLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
