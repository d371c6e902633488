/*
 * Binds the views of the construct_extension_info_activity layout to typed final fields, so
 * callers reach them without their own lookups. Either inflate overload produces a root view and
 * hands it to bind, and bind can also wrap a root inflated elsewhere. bind checks each required
 * child by id in a fixed order and builds the instance through the private constructor. A missing
 * child stops construction with a NullPointerException naming that child's resource, so a built
 * instance never holds a null field.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * View binding for the construct extension info activity layout.
 */
public final class ConstructExtensionInfoActivityBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellExecuteMode;

  /**
   * bind sets this from a cast of the root rather than from an id lookup, so it is the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final Group groupSaveAs;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAnotherDelete;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSaveAs;

  private ConstructExtensionInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellExecuteMode, @NonNull ConstraintLayout clContent,
      @NonNull Group groupSaveAs, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvAnotherDelete, @NonNull TextView tvDelete, @NonNull TextView tvSaveAs) {
    this.rootView = rootView;
    this.cellExecuteMode = cellExecuteMode;
    this.clContent = clContent;
    this.groupSaveAs = groupSaveAs;
    this.toolbar = toolbar;
    this.tvAnotherDelete = tvAnotherDelete;
    this.tvDelete = tvDelete;
    this.tvSaveAs = tvSaveAs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters. Attaching is done by hand below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.construct_extension_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error message.
    int id;
    // Lookups run cell, group, toolbar, then the three text views. When several views are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.cell_execute_mode;
      ThingCommonCell cellExecuteMode = ViewBindings.findChildViewById(rootView, id);
      if (cellExecuteMode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root throws ClassCastException here, after
      // the cell lookup has already passed.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.group_save_as;
      Group groupSaveAs = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveAs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_another_delete;
      TextView tvAnotherDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAnotherDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save_as;
      TextView tvSaveAs = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAs == null) {
        break missingId;
      }

      return new ConstructExtensionInfoActivityBinding((ConstraintLayout) rootView, cellExecuteMode,
          clContent, groupSaveAs, toolbar, tvAnotherDelete, tvDelete, tvSaveAs);
    }
    // Turns the int id of the failed lookup into its resource name, of the form package:id/entry,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
