/*
 * Binds the icon style extension screen: a ConstraintLayout root with a custom toolbar row, a
 * NestedScrollView and an included block that has its own binding type. inflate builds
 * R.layout.scene_activity_icon_style_extension and passes the root to bind. bind looks up each
 * child by id, wraps the included view in SceneLayoutManualIconDiyStyleBinding, and stores the
 * results in final fields. The first absent id ends bind with a NullPointerException naming that
 * resource.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.ThingTextView;

public final class SceneActivityIconStyleExtensionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this field's own members.
   */
  @NonNull
  public final SceneLayoutManualIconDiyStyleBinding rlSceneIconEdit;

  /**
   * In this layout R.id.toolbar is a plain ConstraintLayout, so bind casts it to that type.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ThingTextView toolbarTvRight;

  private SceneActivityIconStyleExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull SceneLayoutManualIconDiyStyleBinding rlSceneIconEdit,
      @NonNull ConstraintLayout toolbar, @NonNull TextView toolbarTitle,
      @NonNull ThingTextView toolbarTvRight) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.rlSceneIconEdit = rlSceneIconEdit;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTvRight = toolbarTvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneActivityIconStyleExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneActivityIconStyleExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_activity_icon_style_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneActivityIconStyleExtensionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_edit;
      // Kept as an untyped View because it is only handed to the nested bind, not stored directly.
      View rlSceneIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneIconEdit == null) {
        break missingId;
      }
      // The nested binding is built right away, before the toolbar lookups, so anything that bind
      // throws surfaces ahead of any later missing-id error.
      SceneLayoutManualIconDiyStyleBinding binding_rlSceneIconEdit = SceneLayoutManualIconDiyStyleBinding.bind(rlSceneIconEdit);

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_right;
      ThingTextView toolbarTvRight = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvRight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child and the nested binding
      // exist.
      return new SceneActivityIconStyleExtensionBinding((ConstraintLayout) rootView,
          nestedScrollView, binding_rlSceneIconEdit, toolbar, toolbarTitle, toolbarTvRight);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
