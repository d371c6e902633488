/*
 * Wraps the edit_action_datapoint_list_activity layout and exposes only its ConstraintLayout root,
 * since bind looks up no child views. Binding therefore succeeds for any non-null ConstraintLayout
 * root, whatever children it has.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

public final class EditActionDatapointListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EditActionDatapointListActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since attaching happens through addView after
    // inflation, not inside it.
    View root = inflater.inflate(R.layout.edit_action_datapoint_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditActionDatapointListActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only shape check: a root of another type throws ClassCastException, not a
    // missing-view error.
    return new EditActionDatapointListActivityBinding((ConstraintLayout) rootView);
  }
}
