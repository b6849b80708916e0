/*
 * Binds the web screen layout. inflate loads it, and bind resolves three buttons, the WebView, a
 * CardView toolbar and a loading indicator under the RelativeLayout root. Lookups run in
 * constructor order and stop at the first missing view, whose resource name goes into the
 * NullPointerException message. Only when all six are found is the immutable holder built.
 */
package com.prinorel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinorel.core.R;

public final class FragmentScreenWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPre;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final WebView contentWbv;

  @NonNull
  public final CardView layoutToolbar;

  @NonNull
  public final ProgressBar prgLoading;

  /**
   * Private so that only bind creates instances, and only after each of the six views has been
   * found.
   */
  private FragmentScreenWebBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnPre, @NonNull Button btnReload, @NonNull WebView contentWbv,
      @NonNull CardView layoutToolbar, @NonNull ProgressBar prgLoading) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.btnReload = btnReload;
    this.contentWbv = contentWbv;
    this.layoutToolbar = layoutToolbar;
    this.prgLoading = prgLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent shape layout params without attaching; the explicit
    // addView below means bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_screen_web, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenWebBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks to the throw with id left at its own ID, so the first
    // missing of the six views is the one reported.
    missingId: {
      // The three button IDs come from the core R class; the WebView, toolbar and loading
      // indicator IDs come from the other R class referenced by full name.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPre;
      Button btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.content_wbv;
      WebView contentWbv = ViewBindings.findChildViewById(rootView, id);
      if (contentWbv == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.layout_toolbar;
      CardView layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = com.wccr.android.R.id.prgLoading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      // All six views are non-null here. The cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentScreenWebBinding((RelativeLayout) rootView, btnNext, btnPre, btnReload,
          contentWbv, layoutToolbar, prgLoading);
    }
    // Resolves the ID of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
