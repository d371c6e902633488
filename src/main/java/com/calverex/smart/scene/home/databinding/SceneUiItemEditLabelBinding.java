/*
 * Binds the scene_ui_item_edit_label layout, a ConstraintLayout root with one required TextView,
 * to typed fields. inflate produces the tree and bind wraps it, throwing when the text view's id
 * is not found under the root.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneUiItemEditLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so clContainer and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvEditLabel;

  private SceneUiItemEditLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvEditLabel) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvEditLabel = tvEditLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneUiItemEditLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneUiItemEditLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent just for layout params. The view joins parent only through addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_ui_item_edit_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneUiItemEditLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tv_edit_label;
      TextView tvEditLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditLabel == null) {
        break missingId;
      }

      return new SceneUiItemEditLabelBinding((ConstraintLayout) rootView, clContainer, tvEditLabel);
    }
    // Only tv_edit_label can be missing, so this message always names it; getResourceName gives
    // its full package:id/tv_edit_label form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
