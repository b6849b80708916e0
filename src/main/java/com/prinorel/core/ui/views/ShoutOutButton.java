/*
 * A button with a shape background outlined by a 2dp stroke in the app's primary colour, whose
 * text colour and background tint follow its enabled state. The constructor reads the optional
 * enabledColour and enabledTextColour attributes, and setEnabled then uses them to tint the
 * background and pick the text colour.
 */
package com.prinorel.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.norlazo.models.ColorsModel;
import com.norlazo.utils.AppColorHelper;
import com.prinorel.core.R;
import com.prinorel.core.utils.UiUtilsKt;

public class ShoutOutButton extends AppCompatButton {

  private int mEnabledColour = -1;
  private int mEnabledTxtColour;
  private int mUnEnabledTxtColour;

  public ShoutOutButton(Context context) {
    this(context, null);
  }

  public ShoutOutButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShoutOutButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The cast requires shoutout_button_bg to inflate as a GradientDrawable; any other drawable
    // type throws ClassCastException here.
    GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.shoutout_button_bg);
    gd.setStroke(UiUtilsKt.getValueInDp(2.0F), AppColorHelper.getColor(ColorsModel.Type.Primary));
    setBackgroundDrawable(gd);
    mUnEnabledTxtColour = AppColorHelper.getColor(ColorsModel.Type.Primary);
    mEnabledTxtColour = mUnEnabledTxtColour;
    setTextColor(mUnEnabledTxtColour);

    // Reads attributes from the layout and the default style; the array must be recycled once
    // read, as it is below.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShoutOutButton, defStyleAttr, 0);

    if (a.hasValue(R.styleable.ShoutOutButton_enabledColour)) {
      // With no enabled colour given, the field stays -1 and setEnabled leaves the background.
      mEnabledColour = a.getColor(R.styleable.ShoutOutButton_enabledColour, -1);
    }

    if (a.hasValue(R.styleable.ShoutOutButton_enabledTextColour)) {
      // Without this attribute enabled text keeps the primary colour.
      mEnabledTxtColour = a.getColor(R.styleable.ShoutOutButton_enabledTextColour, mUnEnabledTxtColour);
    }
    a.recycle();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // -1 is 0xFFFFFFFF, opaque white, so an enabledColour of white is treated the same as no
    // attribute.
    if (-1 != mEnabledColour) {
      if (enabled) {
        // MULTIPLY multiplies the colour channels, so a red enabledColour over a white fill shows
        // red; clearing the filter restores the drawable's own colours.
        getBackground().setColorFilter(mEnabledColour, PorterDuff.Mode.MULTIPLY);
      } else {
        getBackground().clearColorFilter();
      }
    }

    setTextColor(enabled ? mEnabledTxtColour : mUnEnabledTxtColour);
  }
}
