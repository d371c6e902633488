/*
 * Binds the single-page layout whose root is an AddOnRootView. The included loading layout is
 * bound through ActivityGzlLoadingBinding, then a card view and top and bottom frames are looked
 * up. Any missing view ends bind with a NullPointerException naming it.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.common.api.addon.AddOnRootView;
import com.sytanix.R;

public final class ActivitySinglePage2Binding implements ViewBinding {
  private final AddOnRootView rootView;

  /**
   * Typed access to the included loading layout, found under loading_binding and bound by its own
   * class.
   */
  public final ActivityGzlLoadingBinding loadingBinding;

  public final CardView cardView;

  public final FrameLayout topFrame;

  public final FrameLayout bottomFrame;

  public ActivitySinglePage2Binding(AddOnRootView rootView,
      ActivityGzlLoadingBinding loadingBinding, CardView cardView,
      FrameLayout topFrame, FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.loadingBinding = loadingBinding;
    this.cardView = cardView;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
  }

  @Override
  public AddOnRootView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  public static ActivitySinglePage2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySinglePage2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Builds the binding from an inflated root; a missing view is named in the exception. */
  public static ActivitySinglePage2Binding bind(View rootView) {
    // id is reassigned before each nested lookup, so when a check fails control falls through to
    // the throw with id naming the first view missing. For example, with card_view present and
    // top_frame absent, the message names top_frame.
    int id = R.id.loading_binding;
    View loading = ViewBindings.findChildViewById(rootView, id);
    if (loading != null) {
      // The included layout is bound before card_view is checked, so a view missing inside it
      // throws from ActivityGzlLoadingBinding.bind first.
      ActivityGzlLoadingBinding loadingBinding = ActivityGzlLoadingBinding.bind(loading);
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView != null) {
        id = R.id.top_frame;
        FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
        if (topFrame != null) {
          id = R.id.bottom_frame;
          FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
          if (bottomFrame != null) {
            // The root must be an AddOnRootView. Any other type fails with ClassCastException, and
            // only after all four lookups have succeeded.
            return new ActivitySinglePage2Binding((AddOnRootView) rootView, loadingBinding,
                cardView, topFrame, bottomFrame);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
