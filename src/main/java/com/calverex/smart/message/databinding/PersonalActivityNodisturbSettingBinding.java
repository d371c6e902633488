/*
 * Collects typed references to the no-disturb setting screen: a ConstraintLayout root with a
 * device row, a period-repeat frame, a SETimerPicker, three text views and a toolbar from another
 * layout. Unlike a plain field, the toolbar is wrapped in its own binding. bind first finds the
 * toolbar view, then passes it to PersonalToolbarNodisturbSettingBinding.bind and stores that
 * nested binding. The other children are searched in a fixed order, and the first missing one
 * makes bind throw with its id. All fields are final and set once by the private constructor.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

public final class PersonalActivityNodisturbSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flAddDevice;

  @NonNull
  public final FrameLayout flAddPeriodRepeat;

  @NonNull
  public final SETimerPicker seTimePicker;

  /**
   * The nested toolbar binding, built from the toolbar view by its own bind; the toolbar's
   * children are reached through it.
   */
  @NonNull
  public final PersonalToolbarNodisturbSettingBinding toolbarNodisturbSetting;

  @NonNull
  public final TextView tvAddPeriodRepeatSetting;

  @NonNull
  public final TextView tvSelectDeviceType;

  @NonNull
  public final TextView tvTitleDevice;

  /**
   * Private; the only caller is bind, after every lookup and the nested bind have succeeded.
   */
  private PersonalActivityNodisturbSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flAddDevice, @NonNull FrameLayout flAddPeriodRepeat,
      @NonNull SETimerPicker seTimePicker,
      @NonNull PersonalToolbarNodisturbSettingBinding toolbarNodisturbSetting,
      @NonNull TextView tvAddPeriodRepeatSetting, @NonNull TextView tvSelectDeviceType,
      @NonNull TextView tvTitleDevice) {
    this.rootView = rootView;
    this.flAddDevice = flAddDevice;
    this.flAddPeriodRepeat = flAddPeriodRepeat;
    this.seTimePicker = seTimePicker;
    this.toolbarNodisturbSetting = toolbarNodisturbSetting;
    this.tvAddPeriodRepeatSetting = tvAddPeriodRepeatSetting;
    this.tvSelectDeviceType = tvSelectDeviceType;
    this.tvTitleDevice = tvTitleDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, then added to parent only when attachToParent is true. A null
    // parent in that case throws at addView.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Cast to ConstraintLayout; a view of another type under fl_add_device fails with
      // ClassCastException.
      id = R.id.fl_add_device;
      ConstraintLayout flAddDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAddDevice == null) {
        break missingId;
      }

      id = R.id.fl_add_period_repeat;
      FrameLayout flAddPeriodRepeat = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAddPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.se_time_picker;
      // The time picker comes from the uispecs timepicker package; the cast requires that exact
      // type.
      SETimerPicker seTimePicker = (SETimerPicker) ViewBindings.findChildViewById(rootView, id);
      if (seTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_nodisturb_setting;
      // Fetched as a plain View first, so if the toolbar is absent the missingId path reports
      // toolbar_nodisturb_setting itself before any nested bind runs.
      View toolbarNodisturbSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNodisturbSetting == null) {
        break missingId;
      }
      // The nested bind works on the toolbar subtree. Any exception from it propagates straight
      // out of this method and bypasses the missingId handling below.
      PersonalToolbarNodisturbSettingBinding binding_toolbarNodisturbSetting = PersonalToolbarNodisturbSettingBinding.bind(toolbarNodisturbSetting);

      id = R.id.tv_add_period_repeat_setting;
      TextView tvAddPeriodRepeatSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriodRepeatSetting == null) {
        break missingId;
      }

      id = R.id.tv_select_device_type;
      TextView tvSelectDeviceType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_title_device;
      TextView tvTitleDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevice == null) {
        break missingId;
      }

      // Reached only after all seven lookups and the nested bind succeeded. The root must be a
      // ConstraintLayout for this cast.
      return new PersonalActivityNodisturbSettingBinding((ConstraintLayout) rootView,
          flAddDevice, flAddPeriodRepeat, seTimePicker, binding_toolbarNodisturbSetting,
          tvAddPeriodRepeatSetting, tvSelectDeviceType, tvTitleDevice);
    }
    // Resolves the last searched id to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
