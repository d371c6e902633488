/*
 * Binds the effective-period dialog layout, a RelativeLayout root holding one SETimerPicker, so
 * callers reach the picker as a typed field. inflate builds scene_dialog_effective_period, and
 * bind fails with a NullPointerException naming timePicker if that child is absent.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

public final class SceneDialogEffectivePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SETimerPicker timePicker;

  private SceneDialogEffectivePeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull SETimerPicker timePicker) {
    this.rootView = rootView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the RelativeLayout itself; with
    // attachToParent true, a null parent would make addView throw.
    View root = inflater.inflate(R.layout.scene_dialog_effective_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogEffectivePeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is the camel-case timePicker, unlike the underscore ids of the other layouts, so
      // the layout must use that exact name.
      id = R.id.timePicker;
      SETimerPicker timePicker = (SETimerPicker) ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new SceneDialogEffectivePeriodBinding((RelativeLayout) rootView, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
