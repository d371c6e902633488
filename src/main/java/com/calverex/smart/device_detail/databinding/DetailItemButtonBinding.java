/*
 * Wraps the detail_item_button layout, whose root is a single TextView, so the binding holds no
 * child references and getRoot returns that TextView itself.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;

public final class DetailItemButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DetailItemButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemButtonBinding bind(@NonNull View rootView) {
    // A null rootView is rejected up front with the message "rootView"; without this check the
    // cast below would let null through, and the binding would hold a null root despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is anything but a TextView.
    TextView rootView2 = (TextView) rootView;

    return new DetailItemButtonBinding(rootView2);
  }
}
