/*
 * Binds the layout_common_button layout, whose root is itself a Button. No child lookup is needed,
 * so bind only checks for null and casts. The btn field and getRoot hold the same Button object.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.baseui.R;

public final class LayoutCommonButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final Button btn;

  private LayoutCommonButtonBinding(@NonNull Button rootView, @NonNull Button btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the Button root because attachToRoot is false. Adding it to the parent
    // is done only on request.
    View root = inflater.inflate(R.layout.layout_common_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonButtonBinding bind(@NonNull View rootView) {
    // Because no lookup runs on rootView, this check is the only place a null argument is reported
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a Button.
    Button btn = (Button) rootView;

    return new LayoutCommonButtonBinding((Button) rootView, btn);
  }
}
