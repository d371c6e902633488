/*
 * Gives typed access to the scene_manual_name_create_dialog_view layout, whose NestedScrollView
 * root holds a ThingCommonCell, a ThingCommonClearEditText, a LinearLayout, an included icon-style
 * block and two RecyclerViews. The inflate overloads hand the root to bind. bind finds each child
 * in a fixed order, binds the included block through SceneLayoutIconStyleBinding, and builds the
 * holder only when every view is present. SceneLayoutManualIconDiyStyleBinding has the same block
 * and lists, but there llSceneEdit is the root, while here it is a child that has to be found.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public final class SceneManualNameCreateDialogViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ThingCommonCell cellRecoverStyle;

  @NonNull
  public final ThingCommonClearEditText etSceneName;

  @NonNull
  public final LinearLayout llSceneEdit;

  /**
   * This is the same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This nested holder gives access to the included block's ImageView and SimpleDraweeView, for
   * example rlSceneIcon.ivStyleIcon.
   */
  @NonNull
  public final SceneLayoutIconStyleBinding rlSceneIcon;

  @NonNull
  public final RecyclerView rvSceneColor;

  @NonNull
  public final RecyclerView rvSceneIcon;

  private SceneManualNameCreateDialogViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ThingCommonCell cellRecoverStyle, @NonNull ThingCommonClearEditText etSceneName,
      @NonNull LinearLayout llSceneEdit, @NonNull NestedScrollView nestedScrollView,
      @NonNull SceneLayoutIconStyleBinding rlSceneIcon, @NonNull RecyclerView rvSceneColor,
      @NonNull RecyclerView rvSceneIcon) {
    this.rootView = rootView;
    this.cellRecoverStyle = cellRecoverStyle;
    this.etSceneName = etSceneName;
    this.llSceneEdit = llSceneEdit;
    this.nestedScrollView = nestedScrollView;
    this.rlSceneIcon = rlSceneIcon;
    this.rvSceneColor = rvSceneColor;
    this.rvSceneIcon = rvSceneIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneManualNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneManualNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always receives this layout's root and
    // never the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_manual_name_create_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneManualNameCreateDialogViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cell_recover_style;
      // This is first in the check order, so a layout missing every child reports
      // cell_recover_style.
      ThingCommonCell cellRecoverStyle = ViewBindings.findChildViewById(rootView, id);
      if (cellRecoverStyle == null) {
        break missingId;
      }

      id = R.id.et_scene_name;
      ThingCommonClearEditText etSceneName = ViewBindings.findChildViewById(rootView, id);
      if (etSceneName == null) {
        break missingId;
      }

      id = R.id.ll_scene_edit;
      // Here ll_scene_edit is searched for below the root. In SceneLayoutManualIconDiyStyleBinding
      // the same field name is the root itself.
      LinearLayout llSceneEdit = ViewBindings.findChildViewById(rootView, id);
      if (llSceneEdit == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast instead. The cast
      // runs after the first three lookups, so a root that is not a NestedScrollView throws
      // ClassCastException only once those three are found.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.rl_scene_icon;
      View rlSceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneIcon == null) {
        break missingId;
      }
      // A failure inside the nested bind throws with an iv_style id from the included layout, not
      // rl_scene_icon, before the two lists are checked.
      SceneLayoutIconStyleBinding binding_rlSceneIcon = SceneLayoutIconStyleBinding.bind(rlSceneIcon);

      id = R.id.rv_scene_color;
      RecyclerView rvSceneColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneColor == null) {
        break missingId;
      }

      id = R.id.rv_scene_icon;
      RecyclerView rvSceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as nestedScrollView.
      return new SceneManualNameCreateDialogViewBinding((NestedScrollView) rootView, cellRecoverStyle,
          etSceneName, llSceneEdit, nestedScrollView, binding_rlSceneIcon, rvSceneColor,
          rvSceneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
