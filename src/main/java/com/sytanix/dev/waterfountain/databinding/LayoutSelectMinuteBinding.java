/*
 * Holds typed references to the views of the minute-selection layout: a LinearLayout root, two
 * ImageViews, a HorizontalPicker and a TextView. Callers either inflate the layout through one of
 * the two inflate methods or pass an existing view to bind. Both paths end in bind, which looks up
 * each child by ID and builds the object only when all four are found.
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

public final class LayoutSelectMinuteBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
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

  private LayoutSelectMinuteBinding(@NonNull LinearLayout rootView,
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
  public static LayoutSelectMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes from the XML are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so that parent supplies layout parameters, but never attaches here.
    // Inflating with attach true would return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.layout_select_minute, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so passing attachToParent true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectMinuteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing view. The order is ivSpeedLeft, ivSpeedRight, picker, tvSelected. If both picker and
    // tvSelected are absent, only picker is reported.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutSelectMinuteBinding((LinearLayout) rootView, ivSpeedLeft, ivSpeedRight,
          picker, tvSelected);
    }
    // Turns the numeric ID into its resource name of the form package:id/entry, so a missing
    // picker yields a message ending in ":id/picker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
