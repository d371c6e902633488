/*
 * Holds typed references to the views of the number-selection layout: a LinearLayout root, two
 * ImageViews, a HorizontalPicker and a TextView, with the same field set as
 * LayoutSelectMinuteBinding. Both inflate overloads funnel into bind. bind resolves every child by
 * ID and only constructs the binding once all four lookups succeed, otherwise it throws.
 */
package com.sytanix.dev.waterfountain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.waterfountain.R;
import com.wefika.horizontalpicker.HorizontalPicker;

public final class LayoutSelectNumberBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpeedLeft;

  @NonNull
  public final ImageView ivSpeedRight;

  @NonNull
  public final HorizontalPicker picker;

  @NonNull
  public final TextView tvSelected;

  private LayoutSelectNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSpeedLeft, @NonNull ImageView ivSpeedRight,
      @NonNull HorizontalPicker picker, @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.ivSpeedLeft = ivSpeedLeft;
    this.ivSpeedRight = ivSpeedRight;
    this.picker = picker;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout parameters are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because a true value would make inflate return
    // parent and bind would look for children under it.
    View root = inflater.inflate(R.layout.layout_select_number, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found. Lookups stop at the first failure.
    missingId: {
      id = R.id.ivSpeedLeft;
      ImageView ivSpeedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedLeft == null) {
        break missingId;
      }

      id = R.id.ivSpeedRight;
      ImageView ivSpeedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedRight == null) {
        break missingId;
      }

      id = R.id.picker;
      HorizontalPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.tvSelected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // of another type.
      return new LayoutSelectNumberBinding((LinearLayout) rootView, ivSpeedLeft, ivSpeedRight,
          picker, tvSelected);
    }
    // Resolves the ID to a name like "package:id/tvSelected" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
