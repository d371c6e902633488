/*
 * Wraps the personal_fragment_line_device_empty layout in a typed holder: a ConstraintLayout root
 * with one required ImageView. Both inflate overloads inflate without attaching, add the root to
 * the parent only when asked, and then run bind, which also works on a view inflated elsewhere.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentLineDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLineEmpty;

  private PersonalFragmentLineDeviceEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLineEmpty) {
    this.rootView = rootView;
    this.ivLineEmpty = ivLineEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only lends layout params and the root is not added.
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_fragment_line_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_line_empty;
      // A null here breaks out of the labeled block with id still set, so the exception message
      // carries the resource name of iv_line_empty.
      ImageView ivLineEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLineEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PersonalFragmentLineDeviceEmptyBinding((ConstraintLayout) rootView, ivLineEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
