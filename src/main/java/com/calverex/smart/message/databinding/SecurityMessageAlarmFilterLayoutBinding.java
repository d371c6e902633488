/*
 * Wraps the views of the security_message_alarm_filter_layout layout, a LinearLayout row whose
 * root also serves as titleItemLl. The row holds three selector groups for class, date and device,
 * each a LinearLayout container with its own TextView. inflate inflates the layout and calls bind,
 * which can also take a root inflated elsewhere. bind finds the six child views by id, wraps the
 * root as titleItemLl and throws with the missing id's resource name if any lookup fails.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class SecurityMessageAlarmFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classSelectorTv;

  @NonNull
  public final TextView dateSelectorTv;

  @NonNull
  public final TextView deviceSelectorTv;

  @NonNull
  public final LinearLayout llClassSelect;

  @NonNull
  public final LinearLayout llDateSelect;

  @NonNull
  public final LinearLayout llDeviceSelect;

  /**
   * Same object as rootView; bind assigns it from the root instead of finding a child.
   */
  @NonNull
  public final LinearLayout titleItemLl;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private SecurityMessageAlarmFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView deviceSelectorTv, @NonNull LinearLayout llClassSelect,
      @NonNull LinearLayout llDateSelect, @NonNull LinearLayout llDeviceSelect,
      @NonNull LinearLayout titleItemLl) {
    this.rootView = rootView;
    this.classSelectorTv = classSelectorTv;
    this.dateSelectorTv = dateSelectorTv;
    this.deviceSelectorTv = deviceSelectorTv;
    this.llClassSelect = llClassSelect;
    this.llDateSelect = llDateSelect;
    this.llDeviceSelect = llDeviceSelect;
    this.titleItemLl = titleItemLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the root itself; parent only
    // influences layout params.
    View root = inflater.inflate(R.layout.security_message_alarm_filter_layout, parent, false);
    // Attaching requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    // The text views are checked before their containers, so with several views absent the error
    // names the earliest in this order, such as class_selector_tv.
    missingId: {
      id = R.id.class_selector_tv;
      // A view of another class under this id causes a ClassCastException here instead of the
      // missing-view error.
      TextView classSelectorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (classSelectorTv == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      id = R.id.device_selector_tv;
      TextView deviceSelectorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectorTv == null) {
        break missingId;
      }

      id = R.id.ll_class_select;
      LinearLayout llClassSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClassSelect == null) {
        break missingId;
      }

      id = R.id.ll_date_select;
      LinearLayout llDateSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDateSelect == null) {
        break missingId;
      }

      id = R.id.ll_device_select;
      LinearLayout llDeviceSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSelect == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed, so a root that is not a LinearLayout
      // fails late, with a ClassCastException.
      LinearLayout titleItemLl = (LinearLayout) rootView;

      // titleItemLl and the rootView argument are the same instance.
      return new SecurityMessageAlarmFilterLayoutBinding((LinearLayout) rootView, classSelectorTv,
          dateSelectorTv, deviceSelectorTv, llClassSelect, llDateSelect, llDeviceSelect,
          titleItemLl);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views end bind with a NullPointerException that carries this name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
