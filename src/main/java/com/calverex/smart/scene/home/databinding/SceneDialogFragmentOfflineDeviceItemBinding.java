/*
 * Binds the scene_dialog_fragment_offline_device_item layout, a RelativeLayout holding one
 * ThingCommonCell. Either inflate method inflates the layout and calls bind, which resolves the
 * cell by id and throws a NullPointerException naming thing_device_cell if the layout lacks it.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneDialogFragmentOfflineDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonCell thingDeviceCell;

  private SceneDialogFragmentOfflineDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonCell thingDeviceCell) {
    this.rootView = rootView;
    this.thingDeviceCell = thingDeviceCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets the parent supply layout params;
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; breaks out with its id if it is missing.
    int id;
    // With one lookup, the block exits early only when thing_device_cell is missing, so id at the
    // error is always that id.
    missingId: {
      id = R.id.thing_device_cell;
      // The cast assumes the view with this id is a ThingCommonCell; any other type throws
      // ClassCastException.
      ThingCommonCell thingDeviceCell = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingDeviceCell == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new SceneDialogFragmentOfflineDeviceItemBinding((RelativeLayout) rootView, thingDeviceCell);
    }
    // getResourceName turns the id into its resource name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
