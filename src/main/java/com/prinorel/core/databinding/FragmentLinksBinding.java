/*
 * Inflates the fragment_links layout and binds a RecyclerView and a ProgressBar into a holder with
 * non-null fields. Both inflate overloads end in bind, which finds the two views by id in that
 * order and otherwise throws with the missing view's resource name.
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

public final class FragmentLinksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView linksListRcv;

  /**
   * This view is looked up by the same id name, prgLoading, as in the bible verses binding. Each
   * search is scoped to its own root, so the two layouts do not clash.
   */
  @NonNull
  public final ProgressBar prgLoading;

  private FragmentLinksBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView linksListRcv, @NonNull ProgressBar prgLoading) {
    this.rootView = rootView;
    this.linksListRcv = linksListRcv;
    this.prgLoading = prgLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes the returned view the layout root itself, which bind needs.
    // Attaching to parent is done afterwards, when requested.
    View root = inflater.inflate(R.layout.fragment_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.wccr.android.R.id.links_list_rcv;
      RecyclerView linksListRcv = ViewBindings.findChildViewById(rootView, id);
      if (linksListRcv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root gives ClassCastException rather
      // than the missing-view error.
      return new FragmentLinksBinding((RelativeLayout) rootView, linksListRcv, prgLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
