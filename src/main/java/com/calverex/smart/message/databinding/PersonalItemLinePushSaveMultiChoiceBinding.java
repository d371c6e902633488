/*
 * Binds the personal_item_line_push_save_multi_choice layout: a ConstraintLayout root with a
 * CheckBoxWithAnim, a SimpleDraweeView device icon and a TextView name. Either inflate overload
 * ends in bind, which requires all three views. It checks them in the order cb_line_select,
 * sdv_device_icon, tv_line_device_name and throws a NullPointerException naming the first absent
 * id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemLinePushSaveMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup below casts to CheckBoxWithAnim, so the view under cb_line_select must be that
   * class or a subclass.
   */
  @NonNull
  public final CheckBoxWithAnim cbLineSelect;

  @NonNull
  public final SimpleDraweeView sdvDeviceIcon;

  @NonNull
  public final TextView tvLineDeviceName;

  private PersonalItemLinePushSaveMultiChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbLineSelect, @NonNull SimpleDraweeView sdvDeviceIcon,
      @NonNull TextView tvLineDeviceName) {
    this.rootView = rootView;
    this.cbLineSelect = cbLineSelect;
    this.sdvDeviceIcon = sdvDeviceIcon;
    this.tvLineDeviceName = tvLineDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, as the other bindings do. The view returned is always the layout
    // root, never the parent.
    View root = inflater.inflate(R.layout.personal_item_line_push_save_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_line_select;
      CheckBoxWithAnim cbLineSelect = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (cbLineSelect == null) {
        break missingId;
      }

      id = R.id.sdv_device_icon;
      SimpleDraweeView sdvDeviceIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (sdvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_line_device_name;
      TextView tvLineDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every field is non-null from here on, as
      // the @NonNull annotations on the fields state.
      return new PersonalItemLinePushSaveMultiChoiceBinding((ConstraintLayout) rootView, cbLineSelect,
          sdvDeviceIcon, tvLineDeviceName);
    }
    // Runs only after a break. id is assigned before each lookup, so it always holds the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
