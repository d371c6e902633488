/*
 * Binds the device_value_type_fragment layout: the LinearLayout root plus twelve required views.
 * These include two ConstraintLayout containers, two ImageViews, a RecyclerView, the uispecs
 * SeekBar, a TimeNumberPicker, a LastInputEditText and four TextViews. Both inflate overloads lead
 * into bind, which finds every view by id in field declaration order and casts each to its field
 * type. Only then does it call the private constructor, so every field of a returned binding is
 * set. The first absent id stops binding and is named in a NullPointerException.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.scene.device.datapoint.detail.widget.LastInputEditText;
import com.calverex.smart.uispecs.component.SeekBar;
import com.calverex.smart.uispecs.component.iviewImpl.TimeNumberPicker;

public final class DeviceValueTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPicker;

  @NonNull
  public final ConstraintLayout clSeek;

  @NonNull
  public final ImageView ivDeviceEnd;

  @NonNull
  public final ImageView ivDeviceStart;

  @NonNull
  public final RecyclerView rvDeviceOperator;

  @NonNull
  public final SeekBar sbDeviceValue;

  /**
   * Typed as the uispecs TimeNumberPicker, so the layout must put that class, or a subclass, at
   * time_number_picker for the cast in bind to succeed.
   */
  @NonNull
  public final TimeNumberPicker timeNumberPicker;

  /**
   * Bound as a LastInputEditText, not a TextView. A plain TextView at tv_device_value would make
   * bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LastInputEditText tvDeviceValue;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvValueTip;

  @NonNull
  public final TextView tvValueUnit;

  private DeviceValueTypeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPicker, @NonNull ConstraintLayout clSeek,
      @NonNull ImageView ivDeviceEnd, @NonNull ImageView ivDeviceStart,
      @NonNull RecyclerView rvDeviceOperator, @NonNull SeekBar sbDeviceValue,
      @NonNull TimeNumberPicker timeNumberPicker, @NonNull LastInputEditText tvDeviceValue,
      @NonNull TextView tvRangeEnd, @NonNull TextView tvRangeStart, @NonNull TextView tvValueTip,
      @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.clPicker = clPicker;
    this.clSeek = clSeek;
    this.ivDeviceEnd = ivDeviceEnd;
    this.ivDeviceStart = ivDeviceStart;
    this.rvDeviceOperator = rvDeviceOperator;
    this.sbDeviceValue = sbDeviceValue;
    this.timeNumberPicker = timeNumberPicker;
    this.tvDeviceValue = tvDeviceValue;
    this.tvRangeEnd = tvRangeEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvValueTip = tvValueTip;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root the parent's layout parameters without
    // adding it. The addView below does the adding, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.device_value_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before it searches, and the break keeps that value, so out of twelve
    // lookups only the first gap in this order is reported. For example, a layout missing both
    // iv_device_start and tv_value_tip fails naming iv_device_start. tv_value_tip is reported only
    // once iv_device_start is present.
    missingId: {
      id = R.id.cl_picker;
      ConstraintLayout clPicker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPicker == null) {
        break missingId;
      }

      id = R.id.cl_seek;
      ConstraintLayout clSeek = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSeek == null) {
        break missingId;
      }

      id = R.id.iv_device_end;
      ImageView ivDeviceEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceEnd == null) {
        break missingId;
      }

      id = R.id.iv_device_start;
      ImageView ivDeviceStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStart == null) {
        break missingId;
      }

      id = R.id.rv_device_operator;
      RecyclerView rvDeviceOperator = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceOperator == null) {
        break missingId;
      }

      id = R.id.sb_device_value;
      SeekBar sbDeviceValue = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbDeviceValue == null) {
        break missingId;
      }

      id = R.id.time_number_picker;
      TimeNumberPicker timeNumberPicker = (TimeNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (timeNumberPicker == null) {
        break missingId;
      }

      id = R.id.tv_device_value;
      LastInputEditText tvDeviceValue = (LastInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceValue == null) {
        break missingId;
      }

      id = R.id.tv_range_end;
      TextView tvRangeEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRangeEnd == null) {
        break missingId;
      }

      id = R.id.tv_range_start;
      TextView tvRangeStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRangeStart == null) {
        break missingId;
      }

      id = R.id.tv_value_tip;
      TextView tvValueTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueTip == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast of the root to LinearLayout is the
      // last check and throws ClassCastException for any other root type.
      return new DeviceValueTypeFragmentBinding((LinearLayout) rootView, clPicker, clSeek,
          ivDeviceEnd, ivDeviceStart, rvDeviceOperator, sbDeviceValue, timeNumberPicker,
          tvDeviceValue, tvRangeEnd, tvRangeStart, tvValueTip, tvValueUnit);
    }
    // getResourceName maps the int id back to its full resource name for the message. It runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
