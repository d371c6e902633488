/*
 * Wraps the detail_condition_item layout: a ConstraintLayout root and one required
 * ThingCommonCell, reached through cellDetailCondition. The inflate overloads build the root and
 * pass it to bind. bind also accepts a root that a caller inflated some other way. A missing cell
 * ends in a NullPointerException carrying its resource name, instead of a binding with a null
 * field.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

/**
 * Detail condition item binding.
 */
public final class DetailConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellDetailCondition;

  private DetailConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellDetailCondition) {
    this.rootView = rootView;
    this.cellDetailCondition = cellDetailCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Only attachToParent true adds the root to
    // parent afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailConditionItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cell_detail_condition;
      ThingCommonCell cellDetailCondition = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailCondition == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DetailConditionItemBinding((ConstraintLayout) rootView, cellDetailCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
