/*
 * Gives typed access to the views of the condition dialog layout: two linear containers, a
 * guideline and the list of condition details. Callers use inflate, which builds the layout and
 * then calls bind on its root, or call bind on a view they already have. bind fails fast on the
 * first required child that is missing, so no instance exists with a null field.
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

public final class ConditionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llytMaxH;

  @NonNull
  public final Guideline maxHeightGuideline;

  @NonNull
  public final RecyclerView rvDetailCondition;

  private ConditionDialogFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static ConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. parent still supplies the layout
    // parameters, and addView below attaches only when attachToParent is true, which then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.condition_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: container, max-height container, guideline, list. The id of
    // the current lookup stays in id when the block is left by break.
    missingId: {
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

      // When every lookup succeeds, the block ends here with the new binding, so the throw below
      // runs only after a break.
      return new ConditionDialogFragmentBinding((ConstraintLayout) rootView, llContainer, llytMaxH,
          maxHeightGuideline, rvDetailCondition);
    }
    // The message names only the first missing view. If ll_container and rv_detail_condition are
    // both absent, only ll_container is reported, because the search stops at that first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
