/*
 * Gives typed access to the personal_fragment_line_device_list layout: a ConstraintLayout root and
 * the RecyclerView rv_line_device. The inflate overloads feed into bind, which finds the list and
 * returns the holder, or throws if the list is absent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentLineDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLineDevice;

  private PersonalFragmentLineDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLineDevice) {
    this.rootView = rootView;
    this.rvLineDevice = rvLineDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_line_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_line_device;
      // If the view under this id is not a RecyclerView, the cast throws ClassCastException. A
      // missing view instead leads to the NullPointerException below.
      RecyclerView rvLineDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLineDevice == null) {
        break missingId;
      }

      return new PersonalFragmentLineDeviceListBinding((ConstraintLayout) rootView, rvLineDevice);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
