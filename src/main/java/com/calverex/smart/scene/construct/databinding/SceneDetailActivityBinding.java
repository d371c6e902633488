/*
 * Binds the scene detail activity layout to typed fields. inflate builds the view tree from
 * scene_detail_activity and hands its root to bind, which looks up each required child by id,
 * casts it and passes them all to the private constructor. Two included sub-layouts are wrapped in
 * their own bindings, so bind also fails when either nested bind fails. The root must be a
 * SceneDetailRootLayout and serves both as getRoot's value and as the public sceneDetailRootLayout
 * field. The first required view that is not found stops construction with a NullPointerException
 * naming that view's resource.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.scene.construct.widget.CustomNestedScrollView;
import com.calverex.smart.scene.construct.widget.SceneDetailRootLayout;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as sceneDetailRootLayout, because bind passes the
   * cast root view for both.
   */
  @NonNull
  private final SceneDetailRootLayout rootView;

  @NonNull
  public final ThingCommonButton btnSave;

  @NonNull
  public final ThingCommonCell cellEffectScope;

  @NonNull
  public final ThingCommonCell cellMoreSetting;

  @NonNull
  public final ThingCommonCell cellShowInHome;

  @NonNull
  public final ThingCommonCell cellShowInRoom;

  @NonNull
  public final ThingCommonClearEditText etSceneName;

  @NonNull
  public final FragmentContainerView fcvDetailAction;

  @NonNull
  public final FragmentContainerView fcvDetailCondition;

  @NonNull
  public final ConstraintLayout flytSceneName;

  @NonNull
  public final CustomNestedScrollView nsvSceneDetail;

  /**
   * Binding for the included icon layout, built by SceneLayoutIconStyleBinding.bind on the view
   * found under rl_scene_icon.
   */
  @NonNull
  public final SceneLayoutIconStyleBinding rlSceneIcon;

  /**
   * Binding for the load-failed sub-layout; its toolbar, icon and error text are reached through
   * this object rather than as direct fields here.
   */
  @NonNull
  public final SceneDetailLoadFailedBinding sceneDetailFailedLayout;

  @NonNull
  public final SceneDetailRootLayout sceneDetailRootLayout;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ThingTextView tvCreateSource;

  @NonNull
  public final TextView tvNameAlert;

  @NonNull
  public final TextView tvSceneName;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private SceneDetailActivityBinding(@NonNull SceneDetailRootLayout rootView,
      @NonNull ThingCommonButton btnSave, @NonNull ThingCommonCell cellEffectScope,
      @NonNull ThingCommonCell cellMoreSetting, @NonNull ThingCommonCell cellShowInHome,
      @NonNull ThingCommonCell cellShowInRoom, @NonNull ThingCommonClearEditText etSceneName,
      @NonNull FragmentContainerView fcvDetailAction,
      @NonNull FragmentContainerView fcvDetailCondition, @NonNull ConstraintLayout flytSceneName,
      @NonNull CustomNestedScrollView nsvSceneDetail, @NonNull SceneLayoutIconStyleBinding rlSceneIcon,
      @NonNull SceneDetailLoadFailedBinding sceneDetailFailedLayout,
      @NonNull SceneDetailRootLayout sceneDetailRootLayout, @NonNull ThingCommonToolbar toolbar,
      @NonNull ThingTextView tvCreateSource, @NonNull TextView tvNameAlert,
      @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cellEffectScope = cellEffectScope;
    this.cellMoreSetting = cellMoreSetting;
    this.cellShowInHome = cellShowInHome;
    this.cellShowInRoom = cellShowInRoom;
    this.etSceneName = etSceneName;
    this.fcvDetailAction = fcvDetailAction;
    this.fcvDetailCondition = fcvDetailCondition;
    this.flytSceneName = flytSceneName;
    this.nsvSceneDetail = nsvSceneDetail;
    this.rlSceneIcon = rlSceneIcon;
    this.sceneDetailFailedLayout = sceneDetailFailedLayout;
    this.sceneDetailRootLayout = sceneDetailRootLayout;
    this.toolbar = toolbar;
    this.tvCreateSource = tvCreateSource;
    this.tvNameAlert = tvNameAlert;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public SceneDetailRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching separately means bind gets the layout's own root, not the parent
    // that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
    // A true flag needs a non-null parent; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking it, and break leaves the block at the first
    // null. The code after the block can then report exactly which view was missing; lookups run
    // in this order and only the first gap is reported.
    missingId: {
      id = R.id.btn_save;
      ThingCommonButton btnSave = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cell_effect_scope;
      ThingCommonCell cellEffectScope = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellEffectScope == null) {
        break missingId;
      }

      id = R.id.cell_more_setting;
      ThingCommonCell cellMoreSetting = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellMoreSetting == null) {
        break missingId;
      }

      id = R.id.cell_show_in_home;
      ThingCommonCell cellShowInHome = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellShowInHome == null) {
        break missingId;
      }

      id = R.id.cell_show_in_room;
      ThingCommonCell cellShowInRoom = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellShowInRoom == null) {
        break missingId;
      }

      id = R.id.et_scene_name;
      ThingCommonClearEditText etSceneName = (ThingCommonClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSceneName == null) {
        break missingId;
      }

      id = R.id.fcv_detail_action;
      FragmentContainerView fcvDetailAction = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvDetailAction == null) {
        break missingId;
      }

      id = R.id.fcv_detail_condition;
      FragmentContainerView fcvDetailCondition = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvDetailCondition == null) {
        break missingId;
      }

      id = R.id.flyt_scene_name;
      ConstraintLayout flytSceneName = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flytSceneName == null) {
        break missingId;
      }

      id = R.id.nsv_scene_detail;
      CustomNestedScrollView nsvSceneDetail = (CustomNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvSceneDetail == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon;
      // Fetched as a plain View because the field holds a binding for the included layout, not the
      // view itself.
      View rlSceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneIcon == null) {
        break missingId;
      }
      SceneLayoutIconStyleBinding binding_rlSceneIcon = SceneLayoutIconStyleBinding.bind(rlSceneIcon);

      id = R.id.scene_detail_failed_layout;
      View sceneDetailFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneDetailFailedLayout == null) {
        break missingId;
      }
      // SceneDetailLoadFailedBinding.bind requires failed_toolbar, iv_failed_icon and
      // tv_error_content inside this view and throws a NullPointerException naming the first one
      // missing, so a gap there also stops this bind.
      SceneDetailLoadFailedBinding binding_sceneDetailFailedLayout = SceneDetailLoadFailedBinding.bind(sceneDetailFailedLayout);

      // No lookup is made: the root view itself is this layout, and the cast throws
      // ClassCastException if the layout root has another type.
      SceneDetailRootLayout sceneDetailRootLayout = (SceneDetailRootLayout) rootView;

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_create_source;
      ThingTextView tvCreateSource = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSource == null) {
        break missingId;
      }

      id = R.id.tv_name_alert;
      TextView tvNameAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameAlert == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      return new SceneDetailActivityBinding((SceneDetailRootLayout) rootView, btnSave,
          cellEffectScope, cellMoreSetting, cellShowInHome, cellShowInRoom, etSceneName,
          fcvDetailAction, fcvDetailCondition, flytSceneName, nsvSceneDetail, binding_rlSceneIcon,
          binding_sceneDetailFailedLayout, sceneDetailRootLayout, toolbar, tvCreateSource,
          tvNameAlert, tvSceneName);
    }
    // Reached only through a break, when id still holds the failing lookup's id. For example, if
    // cell_more_setting is absent, the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
