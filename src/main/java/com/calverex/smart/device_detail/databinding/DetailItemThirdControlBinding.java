/*
 * Inflates detail_item_third_control and binds its LinearLayout root to two required children: a
 * CircleIndicator and a RecyclerView. The path runs from inflate to bind to the private
 * constructor, and bind checks both ids before anything is built. Unlike bindings whose root also
 * fills a public field, this root is reachable only through getRoot. The class sets no adapter,
 * layout manager or listener on either view; it only holds the references.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;
import com.calverex.smart.device_detail.adapter.horizontalPage.CircleIndicator;

public final class DetailItemThirdControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator indicatorAvailableControl;

  @NonNull
  public final RecyclerView rvRecyclerAvailableControl;

  private DetailItemThirdControlBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator indicatorAvailableControl,
      @NonNull RecyclerView rvRecyclerAvailableControl) {
    this.rootView = rootView;
    this.indicatorAvailableControl = indicatorAvailableControl;
    this.rvRecyclerAvailableControl = rvRecyclerAvailableControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated LinearLayout and not the parent.
    // Attaching, when requested, is done manually below.
    View root = inflater.inflate(R.layout.detail_item_third_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemThirdControlBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // The indicator is looked up before the RecyclerView, so it is the one reported when both
      // are missing.
      id = R.id.indicator_available_control;
      CircleIndicator indicatorAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAvailableControl == null) {
        break missingId;
      }

      id = R.id.rv_recycler_available_control;
      RecyclerView rvRecyclerAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerAvailableControl == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed. A root of the wrong type
      // therefore surfaces as ClassCastException rather than as the missing-id message.
      return new DetailItemThirdControlBinding((LinearLayout) rootView, indicatorAvailableControl,
          rvRecyclerAvailableControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
