/*
 * Binds the layout_common_gray_button layout, a single Button that is the whole layout. bind
 * rejects a null root and casts it. The resulting binding exposes that one Button twice, through
 * getRoot and through btn.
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

public final class LayoutCommonGrayButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * This field refers to the root Button, not a child.
   */
  @NonNull
  public final Button btn;

  private LayoutCommonGrayButtonBinding(@NonNull Button rootView, @NonNull Button btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonGrayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonGrayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the Button itself is returned. When attachToParent is true, the
    // caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_gray_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonGrayButtonBinding bind(@NonNull View rootView) {
    // There is no child search that would touch rootView first, so null is caught explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same cast is made again for the rootView argument just below.
    Button btn = (Button) rootView;

    return new LayoutCommonGrayButtonBinding((Button) rootView, btn);
  }
}
