/*
 * Binds the scene_delete_zigbee_dialog_validate layout, a FrameLayout holding two image views and
 * two text views, reached through either inflate overload or directly through bind. bind looks the
 * four children up in a fixed order and builds the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;

public final class SceneDeleteZigbeeDialogValidateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivValidate;

  @NonNull
  public final ImageView ivValidateAnim;

  @NonNull
  public final TextView tvIsValidating;

  @NonNull
  public final TextView tvSceneName;

  private SceneDeleteZigbeeDialogValidateBinding(@NonNull FrameLayout rootView,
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
  public static SceneDeleteZigbeeDialogValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets a parent supply layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.scene_delete_zigbee_dialog_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // If iv_validate is found but iv_validate_anim is not, id ends as R.id.iv_validate_anim and
    // the two text view lookups never run.
    missingId: {
      id = R.id.iv_validate;
      // The cast assumes the layout declares this id as an ImageView; another type throws
      // ClassCastException rather than the missing-view error.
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

      // Reached only after all four lookups succeeded; the root cast assumes the layout's top
      // element is a FrameLayout.
      return new SceneDeleteZigbeeDialogValidateBinding((FrameLayout) rootView, ivValidate,
          ivValidateAnim, tvIsValidating, tvSceneName);
    }
    // getResourceName turns the int id into its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
