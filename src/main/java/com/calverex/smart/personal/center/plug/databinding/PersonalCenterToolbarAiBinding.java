/*
 * Wraps the AI toolbar item, whose layout is a single ThingTextView with no children. bind does no
 * ID lookup: it casts the root and stores the same object as both rootView and ivMenuAi, so
 * getRoot and ivMenuAi always refer to one view.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingTextView;

public final class PersonalCenterToolbarAiBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView ivMenuAi;

  private PersonalCenterToolbarAiBinding(@NonNull ThingTextView rootView,
      @NonNull ThingTextView ivMenuAi) {
    this.rootView = rootView;
    this.ivMenuAi = ivMenuAi;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the returned view is the ThingTextView itself. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_center_toolbar_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarAiBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass through the cast and end up stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThingTextView id = (ThingTextView) rootView;

    // The same view is passed twice, so changes made through ivMenuAi also change the root.
    return new PersonalCenterToolbarAiBinding(id, id);
  }
}
