/*
 * Wraps the personal center mini widgets layout, which has no child views bound, only its root
 * LinearLayout. inflate builds the layout and passes it to bind, which checks the root for null
 * and casts it.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterMiniWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PersonalCenterMiniWidgetsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_center_mini_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding bind(@NonNull View rootView) {
    // This check turns a null argument into a NullPointerException named rootView, instead of
    // letting the cast pass the null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child IDs to look up, the only failure left is a ClassCastException if the root is
    // not a LinearLayout.
    return new PersonalCenterMiniWidgetsBinding((LinearLayout) rootView);
  }
}
