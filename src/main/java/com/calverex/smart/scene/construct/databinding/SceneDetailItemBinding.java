/*
 * Binds a single-cell list item layout. inflate builds scene_detail_item, and bind requires a
 * cell_scene_detail child under a ConstraintLayout root, failing with a NullPointerException that
 * names the id if that cell is absent.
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

public final class SceneDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view this binding exposes; getRoot gives the surrounding ConstraintLayout.
   */
  @NonNull
  public final ThingCommonCell cellSceneDetail;

  private SceneDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellSceneDetail) {
    this.rootView = rootView;
    this.cellSceneDetail = cellSceneDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the item's own root; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.scene_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_scene_detail;
      ThingCommonCell cellSceneDetail = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellSceneDetail == null) {
        break missingId;
      }

      return new SceneDetailItemBinding((ConstraintLayout) rootView, cellSceneDetail);
    }
    // There is only one lookup, so a failure here always names cell_scene_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
