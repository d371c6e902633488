/*
 * Binds the load-failed layout, a toolbar with an error icon and message, to typed fields. bind
 * finds failed_toolbar, iv_failed_icon and tv_error_content in that order under a ConstraintLayout
 * root. SceneDetailActivityBinding also calls bind on its included failed layout, so a missing
 * child here stops that outer bind too.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneDetailLoadFailedBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; when bound through the activity binding, it is the included
   * failed-layout view rather than a separately inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonToolbar failedToolbar;

  @NonNull
  public final ImageView ivFailedIcon;

  @NonNull
  public final TextView tvErrorContent;

  private SceneDetailLoadFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonToolbar failedToolbar, @NonNull ImageView ivFailedIcon,
      @NonNull TextView tvErrorContent) {
    this.rootView = rootView;
    this.failedToolbar = failedToolbar;
    this.ivFailedIcon = ivFailedIcon;
    this.tvErrorContent = tvErrorContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root itself; a parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.scene_detail_load_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailLoadFailedBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its check, so the exception below names the first of the three views
    // that is missing.
    missingId: {
      id = R.id.failed_toolbar;
      ThingCommonToolbar failedToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (failedToolbar == null) {
        break missingId;
      }

      id = R.id.iv_failed_icon;
      ImageView ivFailedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailedIcon == null) {
        break missingId;
      }

      id = R.id.tv_error_content;
      TextView tvErrorContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new SceneDetailLoadFailedBinding((ConstraintLayout) rootView, failedToolbar,
          ivFailedIcon, tvErrorContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
