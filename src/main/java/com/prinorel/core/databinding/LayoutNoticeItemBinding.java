/*
 * Holds typed references to the layout_notice_item layout, a RelativeLayout root that contains a
 * LinearLayout and three TextViews for a notice's title, body and timestamp. Both inflate
 * overloads pass the inflated root to bind. bind looks up the four children in a fixed order,
 * linearlayout_parent first, and stops at the first one it cannot find, throwing with that id's
 * resource name. The instance is created only when all four are found, and its fields are not
 * reassigned afterwards.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class LayoutNoticeItemBinding implements ViewBinding {
  /**
   * Root RelativeLayout, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The LinearLayout inside the root, distinct from the root itself.
   */
  @NonNull
  public final LinearLayout linearlayoutParent;

  @NonNull
  public final TextView noticeBodyTv;

  @NonNull
  public final TextView noticeTimestampTv;

  @NonNull
  public final TextView noticeTitleTv;

  private LayoutNoticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearlayoutParent, @NonNull TextView noticeBodyTv,
      @NonNull TextView noticeTimestampTv, @NonNull TextView noticeTitleTv) {
    this.rootView = rootView;
    this.linearlayoutParent = linearlayoutParent;
    this.noticeBodyTv = noticeBodyTv;
    this.noticeTimestampTv = noticeTimestampTv;
    this.noticeTitleTv = noticeTitleTv;
  }

  /**
   * Returns the root typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller must attach the returned root.
   */
  @NonNull
  public static LayoutNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params during inflation, and addView attaches the root afterwards, so a
   * null parent combined with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No view is cast or stored until every lookup has returned non-null; the root cast then
   * requires a RelativeLayout.
   */
  @NonNull
  public static LayoutNoticeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // For example, if only notice_timestamp_tv is missing, the container and body lookups succeed,
    // id is set to the timestamp's id, and the title lookup is skipped.
    missingId: {
      // This id comes from the module's R class, while the three text view ids use the second R
      // class.
      id = R.id.linearlayout_parent;
      LinearLayout linearlayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParent == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.notice_body_tv;
      TextView noticeBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeBodyTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.notice_timestamp_tv;
      TextView noticeTimestampTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTimestampTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.notice_title_tv;
      TextView noticeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTv == null) {
        break missingId;
      }

      // All four lookups succeeded, so every constructor argument is non-null.
      return new LayoutNoticeItemBinding((RelativeLayout) rootView, linearlayoutParent,
          noticeBodyTv, noticeTimestampTv, noticeTitleTv);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
