/*
 * Gives typed access to the views of the action dialog layout, so callers do not repeat id
 * lookups. A binding comes from inflate, which builds the layout and passes its root to bind, or
 * from bind called directly on an existing view. bind finds each required child by id and throws
 * if any is absent, so every field of a returned instance is set.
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

public final class ActionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llytMaxH;

  @NonNull
  public final Guideline maxHeightGuideline;

  @NonNull
  public final RecyclerView rvDetailAction;

  private ActionDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llytMaxH,
      @NonNull Guideline maxHeightGuideline, @NonNull RecyclerView rvDetailAction) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llytMaxH = llytMaxH;
    this.maxHeightGuideline = maxHeightGuideline;
    this.rvDetailAction = rvDetailAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get its layout parameters and is never
    // attached at this point. Attaching happens below, and only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.action_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block leaves id naming the
    // first absent view in checking order, and the views after it are not searched.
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

      id = R.id.rv_detail_action;
      RecyclerView rvDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailAction == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new ActionDialogFragmentBinding((ConstraintLayout) rootView, llContainer, llytMaxH,
          maxHeightGuideline, rvDetailAction);
    }
    // getResourceName turns the id into its package:type/entry name for the message. For example,
    // if rv_detail_action is absent, id still holds R.id.rv_detail_action and the message ends
    // with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
