/*
 * Wraps the scan toolbar item, whose layout is one ThingTextView with no children. bind casts the
 * root and stores the same object as both rootView and tvMenuScan, so there is no ID lookup and no
 * missing-view case, only the null check and the cast.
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

public final class PersonalCenterToolbarScanBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView tvMenuScan;

  private PersonalCenterToolbarScanBinding(@NonNull ThingTextView rootView,
      @NonNull ThingTextView tvMenuScan) {
    this.rootView = rootView;
    this.tvMenuScan = tvMenuScan;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ThingTextView itself instead of parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_center_toolbar_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding bind(@NonNull View rootView) {
    // A null rootView is rejected here, because otherwise the cast would let null through and both
    // fields would end up null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThingTextView id = (ThingTextView) rootView;

    // One view fills both fields, so tvMenuScan and getRoot return the same object.
    return new PersonalCenterToolbarScanBinding(id, id);
  }
}
