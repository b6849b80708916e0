/*
 * Inflates the fragment_alarm layout and gathers a button, a time picker and six text views into
 * one holder of non-null, final fields. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up each child by id, stops at the first one it cannot find, and otherwise hands
 * all of them, with the root cast to ScrollView, to the private constructor. A caller therefore
 * gets either a fully populated binding or an exception.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvCurAmPm;

  @NonNull
  public final TextView tvCurH1;

  @NonNull
  public final TextView tvCurH2;

  @NonNull
  public final TextView tvCurM1;

  @NonNull
  public final TextView tvCurM2;

  @NonNull
  public final TextView tvSperator;

  private FragmentAlarmBinding(@NonNull ScrollView rootView, @NonNull Button btnSet,
      @NonNull TimePicker timePicker, @NonNull TextView tvCurAmPm, @NonNull TextView tvCurH1,
      @NonNull TextView tvCurH2, @NonNull TextView tvCurM1, @NonNull TextView tvCurM2,
      @NonNull TextView tvSperator) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.timePicker = timePicker;
    this.tvCurAmPm = tvCurAmPm;
    this.tvCurH1 = tvCurH1;
    this.tvCurH2 = tvCurH2;
    this.tvCurM1 = tvCurM1;
    this.tvCurM2 = tvCurM2;
    this.tvSperator = tvSperator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, for callers that will place the returned root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is a
    // separate step below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so leaving the block by break leaves id set to
    // the first missing view in field order. Reaching the return means all eight views were found.
    missingId: {
      id = com.wccr.android.R.id.btnSet;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.tvCurAmPm;
      TextView tvCurAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvCurAmPm == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.tvCurH1;
      TextView tvCurH1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurH1 == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.tvCurH2;
      TextView tvCurH2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurH2 == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.tvCurM1;
      TextView tvCurM1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurM1 == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.tvCurM2;
      TextView tvCurM2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurM2 == null) {
        break missingId;
      }

      id = R.id.tvSperator;
      TextView tvSperator = ViewBindings.findChildViewById(rootView, id);
      if (tvSperator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new FragmentAlarmBinding((ScrollView) rootView, btnSet, timePicker, tvCurAmPm, tvCurH1,
          tvCurH2, tvCurM1, tvCurM2, tvSperator);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/btnSet, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
