/*
 * Turns the struct_property_item layout into a typed holder with its ConstraintLayout root and one
 * required ThingCommonCell. Each inflate overload inflates the layout and hands the result to
 * bind, which finds the cell by id. A layout lacking that cell ends in a NullPointerException
 * carrying the resource name of the id that was not found, on every path.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class StructPropertyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellStructProperty;

  private StructPropertyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellStructProperty) {
    this.rootView = rootView;
    this.cellStructProperty = cellStructProperty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StructPropertyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StructPropertyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToParent false here, adding the
    // view to the parent is left to the next step when requested.
    View root = inflater.inflate(R.layout.struct_property_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StructPropertyItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return and jumps to the error code, where id
    // still names the lookup that failed.
    missingId: {
      id = R.id.cell_struct_property;
      ThingCommonCell cellStructProperty = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellStructProperty == null) {
        break missingId;
      }

      // Relies on the inflated root being a ConstraintLayout; any other root type would raise
      // ClassCastException on this cast.
      return new StructPropertyItemBinding((ConstraintLayout) rootView, cellStructProperty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
