/*
 * Binds the condition list item layout, a ConstraintLayout root with one ThingCommonCell. inflate
 * builds the layout and delegates to bind, which returns the binding when the cell is found and
 * otherwise throws, naming the missing id.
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

public final class ConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellConditionItem;

  private ConstructConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellConditionItem) {
    this.rootView = rootView;
    this.cellConditionItem = cellConditionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached. addView attaches it only when attachToParent is
    // true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructConditionItemBinding bind(@NonNull View rootView) {
    int id;
    // The cell is the only required child, so a failure from this block always reports
    // cell_condition_item.
    missingId: {
      id = R.id.cell_condition_item;
      ThingCommonCell cellConditionItem = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionItem == null) {
        break missingId;
      }

      // The root is cast without checking, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ConstructConditionItemBinding((ConstraintLayout) rootView, cellConditionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
