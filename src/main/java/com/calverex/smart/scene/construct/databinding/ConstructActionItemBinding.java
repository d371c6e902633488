/*
 * Binds the action list item layout, a FrameLayout root wrapping one ThingCommonCell. inflate
 * creates the layout and delegates to bind, and bind checks for the cell and returns the binding
 * or throws with the missing id's resource name.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ConstructActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonCell cellActionItem;

  private ConstructActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonCell cellActionItem) {
    this.rootView = rootView;
    this.cellActionItem = cellActionItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent, when given, supplies its layout
    // parameters, and addView attaches the root only if attachToParent is true.
    View root = inflater.inflate(R.layout.construct_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Only cell_action_item is required, so a break here always reports that id.
    missingId: {
      id = R.id.cell_action_item;
      ThingCommonCell cellActionItem = ViewBindings.findChildViewById(rootView, id);
      if (cellActionItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException on this
      // cast.
      return new ConstructActionItemBinding((FrameLayout) rootView, cellActionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
