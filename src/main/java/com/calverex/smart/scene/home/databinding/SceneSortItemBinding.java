/*
 * Binds the scene_sort_item layout, a ConstraintLayout whose one required child is a
 * ThingCommonCell, to typed fields. inflate builds the view and passes it to bind, which looks the
 * cell up by id and throws when it is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellSortScene;

  private SceneSortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellSortScene) {
    this.rootView = rootView;
    this.cellSortScene = cellSortScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is added to parent afterwards
    // when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSortItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_sort_scene;
      ThingCommonCell cellSortScene = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellSortScene == null) {
        break missingId;
      }

      return new SceneSortItemBinding((ConstraintLayout) rootView, cellSortScene);
    }
    // Reached only through the break, with id still R.id.cell_sort_scene, the single checked
    // child; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
