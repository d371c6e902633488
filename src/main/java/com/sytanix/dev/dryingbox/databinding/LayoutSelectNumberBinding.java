/*
 * Wraps a number-selection layout with a LinearLayout root: two ImageViews, a HorizontalPicker and
 * a TextView. Both inflate overloads create the tree and delegate to bind. bind resolves each
 * child once and fails fast if any child is absent, so every public field is non-null once an
 * instance exists.
 */
package com.sytanix.dev.dryingbox.databinding;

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

import com.sytanix.dev.dryingbox.R;
import com.wefika.horizontalpicker.HorizontalPicker;

public final class LayoutSelectNumberBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout.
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
    // Uses a null parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params; it is attached
    // separately. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_select_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in field order and the first null stops the search. If both picker and
    // tvSelected are absent, id still holds R.id.picker, and only that id appears in the error.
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

      return new LayoutSelectNumberBinding((LinearLayout) rootView, ivSpeedLeft, ivSpeedRight,
          picker, tvSelected);
    }
    // getResourceName turns the numeric id into its resource name, which makes the thrown message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
