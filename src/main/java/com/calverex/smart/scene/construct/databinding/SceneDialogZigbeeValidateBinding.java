/*
 * Binds the Zigbee validation dialog layout: a FrameLayout root with two images and two texts.
 * inflate builds scene_dialog_zigbee_validate, and bind looks up iv_validate, iv_validate_anim,
 * tv_is_validating and tv_scene_name in that order. It fails with a NullPointerException that
 * names the first one absent.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class SceneDialogZigbeeValidateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivValidate;

  @NonNull
  public final ImageView ivValidateAnim;

  @NonNull
  public final TextView tvIsValidating;

  /**
   * Shares the tv_scene_name id with the field of the same name in SceneDetailActivityBinding. Ids
   * are looked up only under each binding's own root, so the two do not collide.
   */
  @NonNull
  public final TextView tvSceneName;

  private SceneDialogZigbeeValidateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivValidate, @NonNull ImageView ivValidateAnim,
      @NonNull TextView tvIsValidating, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivValidate = ivValidate;
    this.ivValidateAnim = ivValidateAnim;
    this.tvIsValidating = tvIsValidating;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogZigbeeValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogZigbeeValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the FrameLayout root. A parent, if passed, only
    // supplies layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.scene_dialog_zigbee_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogZigbeeValidateBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its null check, so the message after the block names the view that
    // ended the lookups.
    missingId: {
      id = R.id.iv_validate;
      ImageView ivValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivValidate == null) {
        break missingId;
      }

      id = R.id.iv_validate_anim;
      ImageView ivValidateAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivValidateAnim == null) {
        break missingId;
      }

      id = R.id.tv_is_validating;
      TextView tvIsValidating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIsValidating == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new SceneDialogZigbeeValidateBinding((FrameLayout) rootView, ivValidate,
          ivValidateAnim, tvIsValidating, tvSceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
