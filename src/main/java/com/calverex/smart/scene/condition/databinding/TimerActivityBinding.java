/*
 * Holds the timer screen's views: a FrameLayout root, a loop cell, a platform TimePicker, the
 * toolbar and a tip TextView. bind resolves the four children in the order loop cell, time picker,
 * toolbar, tip. It builds the binding only when all of them are present, and otherwise throws with
 * the first missing id. Both inflate overloads load the timer layout and end in bind.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class TimerActivityBinding implements ViewBinding {

    @NonNull
    public final ThingCommonCell cellLoop;

    /**
     * The standard Android TimePicker, unlike the sun timer dialog, which uses ThingPicker.
     */
    @NonNull
    public final TimePicker pickerTime;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvTimerTip;

    private TimerActivityBinding(@NonNull FrameLayout frameLayout, @NonNull ThingCommonCell thingCommonCell, @NonNull TimePicker timePicker, @NonNull ThingCommonToolbar thingCommonToolbar, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.cellLoop = thingCommonCell;
        this.pickerTime = timePicker;
        this.toolbar = thingCommonToolbar;
        this.tvTimerTip = textView;
    }

    @NonNull
    public static TimerActivityBinding bind(@NonNull View view) {
        // viewId starts at the first lookup and moves on after each success, so it names the view
        // being searched when the chain stops.
        int viewId = R.id.cell_loop;
        ThingCommonCell thingCommonCell = (ThingCommonCell) ViewBindings.findChildViewById(view, viewId);
        if (thingCommonCell != null) {
            viewId = R.id.picker_time;
            TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(view, viewId);
            if (timePicker != null) {
                viewId = R.id.toolbar;
                ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, viewId);
                if (thingCommonToolbar != null) {
                    viewId = R.id.tv_timer_tip;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textView != null) {
                        // Reached only after all four lookups succeed; the cast to FrameLayout
                        // fails if the layout root is another type.
                        return new TimerActivityBinding((FrameLayout) view, thingCommonCell, timePicker, thingCommonToolbar, textView);
                    }
                }
            }
        }
        // Example: a layout with the cell, picker and toolbar but no tip leaves viewId at
        // tv_timer_tip, and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static TimerActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the returned root is in no hierarchy until the caller places
        // it.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TimerActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.timer_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
