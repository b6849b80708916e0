/*
 * Inflates the fragment_contact layout and binds four pairs of views, for address, email, phone
 * and website, into a holder of non-null views. Each pair is a TextView followed by a
 * LinearLayout, and bind looks them up in that alternating order. The inflate overloads build the
 * tree and delegate to bind. bind either returns a full binding or throws an exception naming the
 * first missing id, so a caller never sees a partly bound object.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressContactTv;

  @NonNull
  public final LinearLayout addressGrpLl;

  @NonNull
  public final TextView emailContactTv;

  @NonNull
  public final LinearLayout emailGrpLl;

  @NonNull
  public final TextView phoneContactTv;

  @NonNull
  public final LinearLayout phoneGrpLl;

  @NonNull
  public final TextView websiteContactTv;

  @NonNull
  public final LinearLayout websiteGrpLl;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressContactTv, @NonNull LinearLayout addressGrpLl,
      @NonNull TextView emailContactTv, @NonNull LinearLayout emailGrpLl,
      @NonNull TextView phoneContactTv, @NonNull LinearLayout phoneGrpLl,
      @NonNull TextView websiteContactTv, @NonNull LinearLayout websiteGrpLl) {
    this.rootView = rootView;
    this.addressContactTv = addressContactTv;
    this.addressGrpLl = addressGrpLl;
    this.emailContactTv = emailContactTv;
    this.emailGrpLl = emailGrpLl;
    this.phoneContactTv = phoneContactTv;
    this.phoneGrpLl = phoneGrpLl;
    this.websiteContactTv = websiteContactTv;
    this.websiteGrpLl = websiteGrpLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for callers that will place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching is asked for, it is a separate addView
    // call, so bind always receives the inflated root and never parent.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, starting with the address views. If both email views are absent,
    // for example, the first break happens at email_contact_tv and the message names that id.
    missingId: {
      id = com.wccr.android.R.id.address_contact_tv;
      TextView addressContactTv = ViewBindings.findChildViewById(rootView, id);
      if (addressContactTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.address_grp_ll;
      LinearLayout addressGrpLl = ViewBindings.findChildViewById(rootView, id);
      if (addressGrpLl == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.email_contact_tv;
      TextView emailContactTv = ViewBindings.findChildViewById(rootView, id);
      if (emailContactTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.email_grp_ll;
      LinearLayout emailGrpLl = ViewBindings.findChildViewById(rootView, id);
      if (emailGrpLl == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.phone_contact_tv;
      TextView phoneContactTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.phone_grp_ll;
      LinearLayout phoneGrpLl = ViewBindings.findChildViewById(rootView, id);
      if (phoneGrpLl == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.website_contact_tv;
      TextView websiteContactTv = ViewBindings.findChildViewById(rootView, id);
      if (websiteContactTv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.website_grp_ll;
      LinearLayout websiteGrpLl = ViewBindings.findChildViewById(rootView, id);
      if (websiteGrpLl == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentContactBinding((LinearLayout) rootView, addressContactTv, addressGrpLl,
          emailContactTv, emailGrpLl, phoneContactTv, phoneGrpLl, websiteContactTv, websiteGrpLl);
    }
    // Builds the error from the resource name of id, which at this point is the last id assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
