/*
 * Binds the layout_select_minute layout, whose root is a LinearLayout, to four required children:
 * two ImageViews, a HorizontalPicker and a TextView. The inflate overloads create the tree and
 * delegate to bind. bind checks the ids in field order and builds the binding only when all four
 * exist. It uses the same ids and field types as LayoutSelectNumberBinding, so code working on one
 * binding's fields can be written the same way for the other.
 */
package com.sytanix.dev.purifier.databinding;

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

import com.sytanix.dev.purifier.R;
import com.wefika.horizontalpicker.HorizontalPicker;

/**
 * layout_select_minute对应布局绑定文件
 */
public final class LayoutSelectMinuteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout, matching the cast in bind.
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

  /**
   * Private; bind is the only caller and has already confirmed every view is non-null.
   */
  private LayoutSelectMinuteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpeedLeft,
      @NonNull ImageView ivSpeedRight, @NonNull HorizontalPicker picker,
      @NonNull TextView tvSelected) {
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
    // No parent is passed, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the optional addView below does the attaching. It throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_select_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectMinuteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // When several views are missing, only the first in this order is reported. Missing picker and
    // tvSelected gives a message naming picker.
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
      // The lookup result is cast to HorizontalPicker at this assignment. A view with this id of
      // another class throws ClassCastException, not the missing-view error.
      HorizontalPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.tvSelected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutSelectMinuteBinding((LinearLayout) rootView, ivSpeedLeft, ivSpeedRight,
          picker, tvSelected);
    }
    // id is the resource id whose lookup came back null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
