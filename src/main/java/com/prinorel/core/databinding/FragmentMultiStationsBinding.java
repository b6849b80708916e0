/*
 * Inflates the fragment_multi_stations layout, whose root is itself the list, and wraps that root
 * in a binding. bind does no child lookups. It only checks the root for null and casts it, so the
 * same RecyclerView is both getRoot and stationsListRcv.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinorel.core.R;

public final class FragmentMultiStationsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView stationsListRcv;

  private FragmentMultiStationsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView stationsListRcv) {
    this.rootView = rootView;
    this.stationsListRcv = stationsListRcv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_multi_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiStationsBinding bind(@NonNull View rootView) {
    // An explicit null check is used instead of the missing-id path, since there is no child id to
    // report. A root that is not a RecyclerView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView stationsListRcv = (RecyclerView) rootView;

    return new FragmentMultiStationsBinding((RecyclerView) rootView, stationsListRcv);
  }
}
