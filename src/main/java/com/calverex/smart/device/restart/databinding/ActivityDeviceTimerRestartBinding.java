/*
 * View binding for the activity_device_timer_restart layout, exposing three number pickers, the
 * timer switch row and its button, the remark item, two text views and two line views. bind
 * searches for twelve views under the root in a fixed sequence. Only when all twelve are found
 * does it wrap them, with the root cast to LinearLayout. inflate creates the layout detached, adds
 * it to the parent if asked, and then binds it.
 */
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

    /**
     * Private, so instances come only from bind, which guarantees that every field is non-null.
     */
    private ActivityDeviceTimerRestartBinding(LinearLayout rootView, View actionBarLayout, NumberPicker npHour, NumberPicker npMeridiem, NumberPicker npMinute, RelativeLayout rlNp, RelativeLayout rlTimerSwitch, SwitchButton timerSwitch, AdaptiveItemView tvRemark, TextView tvSwitchTimer, TextView tvTimerSelectTitle, View vLineDown, View vLineUp) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.npHour = npHour;
        this.npMeridiem = npMeridiem;
        this.npMinute = npMinute;
        this.rlNp = rlNp;
        this.rlTimerSwitch = rlTimerSwitch;
        this.timerSwitch = timerSwitch;
        this.tvRemark = tvRemark;
        this.tvSwitchTimer = tvSwitchTimer;
        this.tvTimerSelectTitle = tvTimerSelectTitle;
        this.vLineDown = vLineDown;
        this.vLineUp = vLineUp;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeviceTimerRestartBinding bind(View view) {
        // vLineDown and vLineUp are declared up front because they are assigned inside the
        // combined condition at the innermost level.
        View vLineDown;
        View vLineUp;
        // i is reassigned just before each lookup, so on failure it still names the view that was
        // missing.
        int i = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, i);
        if (actionBarLayout != null) {
            i = R.id.np_hour;
            NumberPicker npHour = ViewBindings.findChildViewById(view, i);
            if (npHour != null) {
                i = R.id.np_meridiem;
                NumberPicker npMeridiem = ViewBindings.findChildViewById(view, i);
                if (npMeridiem != null) {
                    i = R.id.np_minute;
                    NumberPicker npMinute = ViewBindings.findChildViewById(view, i);
                    if (npMinute != null) {
                        i = R.id.rlNp;
                        RelativeLayout rlNp = ViewBindings.findChildViewById(view, i);
                        if (rlNp != null) {
                            i = R.id.rlTimerSwitch;
                            RelativeLayout rlTimerSwitch = ViewBindings.findChildViewById(view, i);
                            if (rlTimerSwitch != null) {
                                i = R.id.timer_switch;
                                SwitchButton timerSwitch = ViewBindings.findChildViewById(view, i);
                                if (timerSwitch != null) {
                                    i = R.id.tvRemark;
                                    AdaptiveItemView tvRemark = ViewBindings.findChildViewById(view, i);
                                    if (tvRemark != null) {
                                        i = R.id.tv_switch_timer;
                                        TextView tvSwitchTimer = ViewBindings.findChildViewById(view, i);
                                        if (tvSwitchTimer != null) {
                                            i = R.id.tvTimerSelectTitle;
                                            TextView tvTimerSelectTitle = ViewBindings.findChildViewById(view, i);
                                            // The last three lookups share one condition. Each
                                            // assignment to i happens right before its search, and
                                            // && short-circuits. If tvTimerSelectTitle is null, i
                                            // stays R.id.tvTimerSelectTitle. If v_line_down is
                                            // null, i is R.id.v_line_down and v_line_up is never
                                            // searched.
                                            if (tvTimerSelectTitle != null && (vLineDown = ViewBindings.findChildViewById(view, (i = R.id.v_line_down))) != null && (vLineUp = ViewBindings.findChildViewById(view, (i = R.id.v_line_up))) != null) {
                                                // The cast of view to LinearLayout throws
                                                // ClassCastException if the root is another type,
                                                // even after all twelve children were found.
                                                return new ActivityDeviceTimerRestartBinding((LinearLayout) view, actionBarLayout, npHour, npMeridiem, npMinute, rlNp, rlTimerSwitch, timerSwitch, tvRemark, tvSwitchTimer, tvTimerSelectTitle, vLineDown, vLineUp);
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
        // Reached when any lookup returns null. getResourceName turns the numeric ID held in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attach, so the caller must add the returned root to the view
     * hierarchy itself.
     */
    public static ActivityDeviceTimerRestartBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated with attachToRoot false and added to parent only when attachToParent is true.
     * parent must then be non-null.
     */
    public static ActivityDeviceTimerRestartBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_device_timer_restart, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
