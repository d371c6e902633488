/*
 * Binds detail_action_item, a ConstraintLayout root with one required ThingCommonCell, into a
 * small holder. inflate produces the root, and bind checks the single cell before constructing the
 * instance. If the cell is missing, bind throws a NullPointerException naming its id, so
 * cellDetailAction is never null on a built instance.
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
 * Detail action item binding.
 */
public final class DetailActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellDetailAction;

  private DetailActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellDetailAction) {
    this.rootView = rootView;
    this.cellDetailAction = cellDetailAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A given parent supplies layout parameters, and only
    // attachToParent true adds the root to it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActionItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cell_detail_action;
      ThingCommonCell cellDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailAction == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; other root types throw ClassCastException.
      return new DetailActionItemBinding((ConstraintLayout) rootView, cellDetailAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
