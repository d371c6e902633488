package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * View binding for activity_device_timer_restart. It holds three number pickers, the timer switch
 * row, a remark item, two text views and two divider lines.
 */
public final class ActivityDeviceTimerRestartBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View actionBarLayout;
    public final NumberPicker npHour;
    public final NumberPicker npMeridiem;
    public final NumberPicker npMinute;
    public final RelativeLayout rlNp;
    public final RelativeLayout rlTimerSwitch;
    public final SwitchButton timerSwitch;
    public final AdaptiveItemView tvRemark;
    public final TextView tvSwitchTimer;
    public final TextView tvTimerSelectTitle;
    public final View vLineDown;
    public final View vLineUp;

    private ActivityDeviceTimerRestartBinding(LinearLayout linearLayout, View view, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, SwitchButton switchButton, AdaptiveItemView adaptiveItemView, TextView textView, TextView textView2, View view2, View view3) {
        this.rootView = linearLayout;
        this.actionBarLayout = view;
        this.npHour = numberPicker;
        this.npMeridiem = numberPicker2;
        this.npMinute = numberPicker3;
        this.rlNp = relativeLayout;
        this.rlTimerSwitch = relativeLayout2;
        this.timerSwitch = switchButton;
        this.tvRemark = adaptiveItemView;
        this.tvSwitchTimer = textView;
        this.tvTimerSelectTitle = textView2;
        this.vLineDown = view2;
        this.vLineUp = view3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * All eleven child views are required. Lookups run in a fixed order and stop at the first
     * null.
     */
    public static ActivityDeviceTimerRestartBinding bind(View view) {
        View vLineDown;
        View vLineUp;
        int i = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, i);
        if (actionBarLayout != null) {
            i = R.id.np_hour;
            NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(view, i);
            if (numberPicker != null) {
                i = R.id.np_meridiem;
                NumberPicker numberPicker2 = (NumberPicker) ViewBindings.findChildViewById(view, i);
                if (numberPicker2 != null) {
                    i = R.id.np_minute;
                    NumberPicker numberPicker3 = (NumberPicker) ViewBindings.findChildViewById(view, i);
                    if (numberPicker3 != null) {
                        i = R.id.rlNp;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = R.id.rlTimerSwitch;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout2 != null) {
                                i = R.id.timer_switch;
                                SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, i);
                                if (switchButton != null) {
                                    i = R.id.tvRemark;
                                    AdaptiveItemView adaptiveItemView = (AdaptiveItemView) ViewBindings.findChildViewById(view, i);
                                    if (adaptiveItemView != null) {
                                        i = R.id.tv_switch_timer;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = R.id.tvTimerSelectTitle;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            // The last two lookups assign i inside the condition,
                                            // so a missing divider is still reported by its own
                                            // ID. Because && short-circuits, v_line_up is searched
                                            // only when v_line_down exists.
                                            if (textView2 != null && (vLineDown = ViewBindings.findChildViewById(view, (i = R.id.v_line_down))) != null && (vLineUp = ViewBindings.findChildViewById(view, (i = R.id.v_line_up))) != null) {
                                                return new ActivityDeviceTimerRestartBinding((LinearLayout) view, actionBarLayout, numberPicker, numberPicker2, numberPicker3, relativeLayout, relativeLayout2, switchButton, adaptiveItemView, textView, textView2, vLineDown, vLineUp);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the ID in i. For example, a layout without
        // np_minute fails here naming that picker.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With no parent, the inflated view is never attached.
     */
    public static ActivityDeviceTimerRestartBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated with attachToRoot false and added to viewGroup only when z is true. viewGroup must
     * then be non-null.
     */
    public static ActivityDeviceTimerRestartBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_device_timer_restart, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
