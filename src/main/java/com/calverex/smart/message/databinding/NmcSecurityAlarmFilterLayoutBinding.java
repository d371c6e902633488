/*
 * Binds the nmc_security_alarm_filter_layout layout, whose RelativeLayout root holds three
 * LinearLayouts and three TextViews found by id. inflate builds the layout, and bind checks the
 * six children in order, then uses the root for both rootView and titleItemLl. Binding either
 * gives every field a non-null value or throws a NullPointerException that names the first id it
 * could not find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class NmcSecurityAlarmFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.class_selector_tv. The cast in bind requires this view to be a TextView.
   */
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
   * This is the same object as getRoot(), because bind assigns the cast root to it and does no id
   * lookup.
   */
  @NonNull
  public final RelativeLayout titleItemLl;

  private NmcSecurityAlarmFilterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView deviceSelectorTv, @NonNull LinearLayout llClassSelect,
      @NonNull LinearLayout llDateSelect, @NonNull LinearLayout llDeviceSelect,
      @NonNull RelativeLayout titleItemLl) {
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made here has no parent: the root stays detached, and its layout attributes are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView rather than through the inflater keeps the return value equal to the
    // inflated root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nmc_security_alarm_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break carries the last assigned id to the throw after the block. The return skips that
    // throw when all six children exist.
    missingId: {
      id = R.id.class_selector_tv;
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

      // The TextView lookups come first, so a layout missing both date_selector_tv and
      // ll_class_select reports date_selector_tv.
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

      // The root cast comes after all the lookups. A root that is not a RelativeLayout throws a
      // ClassCastException here even though every child was found.
      RelativeLayout titleItemLl = (RelativeLayout) rootView;

      return new NmcSecurityAlarmFilterLayoutBinding((RelativeLayout) rootView, classSelectorTv,
          dateSelectorTv, deviceSelectorTv, llClassSelect, llDateSelect, llDeviceSelect,
          titleItemLl);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
