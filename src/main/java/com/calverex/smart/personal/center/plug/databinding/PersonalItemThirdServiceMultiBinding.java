/*
 * Binds the personal_item_third_service_multi layout, whose root is itself a GridLineaLayout. No
 * child lookups happen, so bind only checks for null and casts; a root of any other type throws
 * ClassCastException.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout;

public final class PersonalItemThirdServiceMultiBinding implements ViewBinding {
  @NonNull
  private final GridLineaLayout rootView;

  @NonNull
  public final GridLineaLayout layoutThirdMultipart;

  private PersonalItemThirdServiceMultiBinding(@NonNull GridLineaLayout rootView,
      @NonNull GridLineaLayout layoutThirdMultipart) {
    this.rootView = rootView;
    this.layoutThirdMultipart = layoutThirdMultipart;
  }

  @Override
  @NonNull
  public GridLineaLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_third_service_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridLineaLayout view = (GridLineaLayout) rootView;


    // The same view is passed twice, so getRoot and layoutThirdMultipart always refer to one
    // object, and changes made through either affect both.
    return new PersonalItemThirdServiceMultiBinding(view, view);
  }
}
