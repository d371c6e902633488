/*
 * Binds the device_temp_type_fragment layout: the LinearLayout root plus seven views, namely a
 * ConstraintLayout, a RecyclerView, the uispecs SeekBar and four TextViews. inflate builds the
 * view tree and hands it to bind. bind looks up each view by id, casts it to its declared type and
 * passes them all to the private constructor, so a returned binding never holds a null field. A
 * missing id aborts the whole bind; no partial binding is produced.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class DeviceTempTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSeek;

  @NonNull
  public final RecyclerView rvDeviceOperator;

  /**
   * Typed as the uispecs SeekBar imported above, not the platform one. The view at sb_device_value
   * must be that class, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SeekBar sbDeviceValue;

  @NonNull
  public final TextView tvDeviceValue;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvValueUnit;

  private DeviceTempTypeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSeek, @NonNull RecyclerView rvDeviceOperator,
      @NonNull SeekBar sbDeviceValue, @NonNull TextView tvDeviceValue,
      @NonNull TextView tvRangeEnd, @NonNull TextView tvRangeStart,
      @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.clSeek = clSeek;
    this.rvDeviceOperator = rvDeviceOperator;
    this.sbDeviceValue = sbDeviceValue;
    this.tvDeviceValue = tvDeviceValue;
    this.tvRangeEnd = tvRangeEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because attaching is done by the addView call
    // below, not by the inflater.
    View root = inflater.inflate(R.layout.device_temp_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: cl_seek, rv_device_operator, sb_device_value, then the four
    // text ids. If both sb_device_value and tv_value_unit are absent, id still holds
    // sb_device_value when the break fires, so only that first missing view is reported.
    missingId: {
      id = R.id.cl_seek;
      ConstraintLayout clSeek = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSeek == null) {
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

      id = R.id.tv_device_value;
      TextView tvDeviceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_value_unit;
      TextView tvValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new DeviceTempTypeFragmentBinding((LinearLayout) rootView, clSeek, rvDeviceOperator,
          sbDeviceValue, tvDeviceValue, tvRangeEnd, tvRangeStart, tvValueUnit);
    }
    // getResourceName turns the int id back into its full resource name, so the exception text
    // names the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
