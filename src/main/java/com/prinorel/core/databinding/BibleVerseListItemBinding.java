/*
 * Gives typed access to the views of one bible_verse_list_item row: a RelativeLayout root holding
 * a card, two images and two text views. The inflate overloads create the row, with or without a
 * parent, and delegate to bind. bind checks the five children one after another and either returns
 * a fully populated holder or throws, so no field is null in a constructed instance.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class BibleVerseListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView verseContentTv;

  @NonNull
  public final CardView verseCrdV;

  @NonNull
  public final ImageView verseImageV;

  @NonNull
  public final ImageView verseShareImv;

  @NonNull
  public final TextView verseTitleTv;

  private BibleVerseListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView verseContentTv, @NonNull CardView verseCrdV, @NonNull ImageView verseImageV,
      @NonNull ImageView verseShareImv, @NonNull TextView verseTitleTv) {
    this.rootView = rootView;
    this.verseContentTv = verseContentTv;
    this.verseCrdV = verseCrdV;
    this.verseImageV = verseImageV;
    this.verseShareImv = verseShareImv;
    this.verseTitleTv = verseTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BibleVerseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent is still passed to the inflater so the root's layout
   * parameters are resolved against it. The view is only added to parent when the flag asks for
   * it.
   */
  @NonNull
  public static BibleVerseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bible_verse_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BibleVerseListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labelled block on the first null, skipping the rest. The code
    // after the block runs only on that failure path, because success returns from inside.
    missingId: {
      id = com.wccr.android.R.id.verse_content_tv;
      TextView verseContentTv = ViewBindings.findChildViewById(rootView, id);
      if (verseContentTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.verse_crd_v;
      CardView verseCrdV = ViewBindings.findChildViewById(rootView, id);
      if (verseCrdV == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.verse_image_v;
      ImageView verseImageV = ViewBindings.findChildViewById(rootView, id);
      if (verseImageV == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.verse_share_imv;
      ImageView verseShareImv = ViewBindings.findChildViewById(rootView, id);
      if (verseShareImv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.verse_title_tv;
      TextView verseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (verseTitleTv == null) {
        break missingId;
      }

      return new BibleVerseListItemBinding((RelativeLayout) rootView, verseContentTv, verseCrdV,
          verseImageV, verseShareImv, verseTitleTv);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // title view gives a message ending in verse_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
