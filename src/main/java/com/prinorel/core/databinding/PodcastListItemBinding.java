/*
 * Holds typed references to the podcast_list_item layout, a RelativeLayout root that contains a
 * LinearLayout, a thumbnail ImageView, title and description TextViews, and a plain View used as
 * the selection background. Both inflate overloads end in bind. bind looks up the five children in
 * the order listed in its body and throws on the first one it cannot find, naming its resource.
 * The constructor runs only after every lookup succeeds, so no field of a returned binding is
 * null.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class PodcastListItemBinding implements ViewBinding {
  /**
   * Root RelativeLayout, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutParent;

  @NonNull
  public final TextView podcastDescTv;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View podcastSelectionBg;

  @NonNull
  public final ImageView podcastThumbnailImv;

  @NonNull
  public final TextView podcastTitleTv;

  private PodcastListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearlayoutParent, @NonNull TextView podcastDescTv,
      @NonNull View podcastSelectionBg, @NonNull ImageView podcastThumbnailImv,
      @NonNull TextView podcastTitleTv) {
    this.rootView = rootView;
    this.linearlayoutParent = linearlayoutParent;
    this.podcastDescTv = podcastDescTv;
    this.podcastSelectionBg = podcastSelectionBg;
    this.podcastThumbnailImv = podcastThumbnailImv;
    this.podcastTitleTv = podcastTitleTv;
  }

  /**
   * Returns the root with its concrete RelativeLayout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller must add the returned root to a container.
   */
  @NonNull
  public static PodcastListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the result is the item's own root, then attaches it if
   * asked; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PodcastListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups must all succeed before the RelativeLayout cast and construction; if the layout's
   * root is another type, the cast throws ClassCastException.
   */
  @NonNull
  public static PodcastListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // For example, if podcast_thumbnail_imv is missing, the first three lookups succeed, id is set
    // to the thumbnail's id, and the title lookup is skipped.
    missingId: {
      id = R.id.linearlayout_parent;
      LinearLayout linearlayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParent == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.podcast_desc_tv;
      TextView podcastDescTv = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescTv == null) {
        break missingId;
      }

      // Like linearlayout_parent, this id comes from the module's R class; the others use the
      // second R class.
      id = R.id.podcast_selection_bg;
      View podcastSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (podcastSelectionBg == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.podcast_thumbnail_imv;
      ImageView podcastThumbnailImv = ViewBindings.findChildViewById(rootView, id);
      if (podcastThumbnailImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.podcast_title_tv;
      TextView podcastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitleTv == null) {
        break missingId;
      }

      // Each argument is non-null here, because a null would already have left the block.
      return new PodcastListItemBinding((RelativeLayout) rootView, linearlayoutParent,
          podcastDescTv, podcastSelectionBg, podcastThumbnailImv, podcastTitleTv);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
