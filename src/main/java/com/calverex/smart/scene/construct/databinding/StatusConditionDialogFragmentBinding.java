/*
 * Gives typed access to the status_condition_dialog_fragment layout, a ConstraintLayout root
 * holding two LinearLayouts, a Guideline and a RecyclerView. bind finds the four children in
 * declared order, exits to a NullPointerException naming the first one missing, and casts the root
 * only after all four are found. Every field is final and set once in the private constructor, so
 * a holder either has all its views or is never built.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class StatusConditionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llytMaxH;

  /**
   * A Guideline is a View in the ConstraintLayout tree, so findChildViewById finds it like any
   * other child. Moving it moves any views constrained to it in the layout.
   */
  @NonNull
  public final Guideline maxHeightGuideline;

  @NonNull
  public final RecyclerView rvDetailCondition;

  private StatusConditionDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llytMaxH,
      @NonNull Guideline maxHeightGuideline, @NonNull RecyclerView rvDetailCondition) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llytMaxH = llytMaxH;
    this.maxHeightGuideline = maxHeightGuideline;
    this.rvDetailCondition = rvDetailCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching. The root's layout params then come
    // from parent, and the returned view is still this layout's root. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.status_condition_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusConditionDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The checks run in this order. If ll_container is present but llyt_max_h and
      // max_height_guideline are both missing, the message names llyt_max_h.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llyt_max_h;
      LinearLayout llytMaxH = ViewBindings.findChildViewById(rootView, id);
      if (llytMaxH == null) {
        break missingId;
      }

      id = R.id.max_height_guideline;
      Guideline maxHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightGuideline == null) {
        break missingId;
      }

      id = R.id.rv_detail_condition;
      RecyclerView rvDetailCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailCondition == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. This only
      // happens after all four children have been found.
      return new StatusConditionDialogFragmentBinding((ConstraintLayout) rootView, llContainer,
          llytMaxH, maxHeightGuideline, rvDetailCondition);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message. The id
    // must be one the resources know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
