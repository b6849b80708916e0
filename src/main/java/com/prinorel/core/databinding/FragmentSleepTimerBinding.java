/*
 * Holds typed references to the views of the fragment_sleep_timer layout, whose root is a
 * RelativeLayout: three NumberPickers for hours, minutes and seconds, two text views, a
 * start/cancel button, the LinearLayout around the pickers, and a Space. Both inflate overloads
 * inflate the layout and hand the root to bind. bind checks all eight children in declaration
 * order and stops at the first one it cannot find, throwing with that id's resource name. Some ids
 * come from the module's own R class and others from a second R class; bind uses each one as
 * written.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentSleepTimerBinding implements ViewBinding {
  /**
   * Root RelativeLayout, reachable through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minPicker;

  @NonNull
  public final NumberPicker secPicker;

  @NonNull
  public final TextView sleepCountdownTv;

  @NonNull
  public final TextView slpTmrInfoTv;

  @NonNull
  public final Button startCancelSleepTimerBtn;

  @NonNull
  public final LinearLayout timePickerRl;

  @NonNull
  public final Space topSpace;

  private FragmentSleepTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker hourPicker, @NonNull NumberPicker minPicker,
      @NonNull NumberPicker secPicker, @NonNull TextView sleepCountdownTv,
      @NonNull TextView slpTmrInfoTv, @NonNull Button startCancelSleepTimerBtn,
      @NonNull LinearLayout timePickerRl, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minPicker = minPicker;
    this.secPicker = secPicker;
    this.sleepCountdownTv = sleepCountdownTv;
    this.slpTmrInfoTv = slpTmrInfoTv;
    this.startCancelSleepTimerBtn = startCancelSleepTimerBtn;
    this.timePickerRl = timePickerRl;
    this.topSpace = topSpace;
  }

  /**
   * Returns the RelativeLayout root with its concrete type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and attached only afterwards, so inflate
   * returns the layout's own root and bind searches it, not parent; a true attachToParent with a
   * null parent fails at addView.
   */
  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The binding is built only after all eight lookups succeed, and the final RelativeLayout cast
   * throws ClassCastException if the layout's root has another type.
   */
  @NonNull
  public static FragmentSleepTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // For example, if sec_picker is missing, hour_picker and min_picker are found, id is set to
    // sec_picker's id, and the break skips the remaining five lookups and the constructor.
    missingId: {
      id = com.wccr.android.R.id.hour_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.min_picker;
      NumberPicker minPicker = ViewBindings.findChildViewById(rootView, id);
      if (minPicker == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.sec_picker;
      NumberPicker secPicker = ViewBindings.findChildViewById(rootView, id);
      if (secPicker == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.sleep_countdown_tv;
      TextView sleepCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (sleepCountdownTv == null) {
        break missingId;
      }

      // This id and top_space use the module's R class, while the other lookups here use the
      // second R class.
      id = R.id.slp_tmr_info_tv;
      TextView slpTmrInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (slpTmrInfoTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.start_cancel_sleep_timer_btn;
      Button startCancelSleepTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (startCancelSleepTimerBtn == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.time_picker_rl;
      LinearLayout timePickerRl = ViewBindings.findChildViewById(rootView, id);
      if (timePickerRl == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Every local is non-null here, because any null would already have left the block.
      return new FragmentSleepTimerBinding((RelativeLayout) rootView, hourPicker, minPicker,
          secPicker, sleepCountdownTv, slpTmrInfoTv, startCancelSleepTimerBtn, timePickerRl,
          topSpace);
    }
    // Maps the id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
