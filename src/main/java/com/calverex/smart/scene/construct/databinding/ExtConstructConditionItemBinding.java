/*
 * Binds the ext_construct_condition_item layout to a holder whose only public view is
 * cellExtConditionItem, a ThingCommonCell. Both inflate overloads end in bind, which looks the
 * cell up by id. If the cell is found, bind builds the instance through the private constructor;
 * if it is absent, bind throws a NullPointerException with its resource name. getRoot returns the
 * ConstraintLayout that bind was given.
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
 * View binding for the extension construct condition item layout.
 */
public final class ExtConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellExtConditionItem;

  private ExtConstructConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellExtConditionItem) {
    this.rootView = rootView;
    this.cellExtConditionItem = cellExtConditionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only shapes
    // layout parameters. attachToParent true then adds the root by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ext_construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtConstructConditionItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cell_ext_condition_item;
      ThingCommonCell cellExtConditionItem = ViewBindings.findChildViewById(rootView, id);
      if (cellExtConditionItem == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ExtConstructConditionItemBinding((ConstraintLayout) rootView, cellExtConditionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
