/*
 * Turns the other_datapoint_item layout into a typed holder with its ConstraintLayout root and one
 * required ThingCommonCell. Both inflate overloads build the view tree and then call bind, which
 * looks the cell up by id. Whichever path is used, a layout without the cell fails the same way: a
 * NullPointerException that names the missing resource.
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

public final class OtherDatapointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellOtherDatapoint;

  private OtherDatapointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellOtherDatapoint) {
    this.rootView = rootView;
    this.cellOtherDatapoint = cellOtherDatapoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by hand on the next step, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.other_datapoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherDatapointItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a failed lookup a single exit. The break skips the return and falls
    // through to the error below, with id still holding the id that was not found.
    missingId: {
      id = R.id.cell_other_datapoint;
      ThingCommonCell cellOtherDatapoint = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellOtherDatapoint == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new OtherDatapointItemBinding((ConstraintLayout) rootView, cellOtherDatapoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
