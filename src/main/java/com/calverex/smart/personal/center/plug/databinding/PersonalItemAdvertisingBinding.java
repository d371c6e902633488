/*
 * Wraps the root LinearLayout of the personal_item_advertising layout so callers can inflate or
 * bind it and then reach the root through getRoot; no child views are exposed.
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

public final class PersonalItemAdvertisingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PersonalItemAdvertisingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // below, and attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.personal_item_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemAdvertisingBinding bind(@NonNull View rootView) {
    // Rejects null up front, since the cast below would let null through and getRoot would then
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PersonalItemAdvertisingBinding((LinearLayout) rootView);
  }
}
