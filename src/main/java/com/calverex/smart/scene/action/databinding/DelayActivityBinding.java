/*
 * Wraps the delay_activity layout in a typed object: a toolbar, three ThingPicker views with hour,
 * minute and second ids, a Guideline paired by name with each picker, and a TextView hint for each
 * unit, all under a FrameLayout root. bind fetches the ten children by id and fails on the first
 * one absent. The inflate overloads inflate the layout and route it through bind, so every path to
 * an instance checks all ten views.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DelayActivityBinding implements ViewBinding {

    @NonNull
    public final ThingPicker pickerHour;

    @NonNull
    public final Guideline pickerHourGl;

    @NonNull
    public final ThingPicker pickerMinute;

    @NonNull
    public final Guideline pickerMinuteGl;

    @NonNull
    public final ThingPicker pickerSecond;

    @NonNull
    public final Guideline pickerSecondGl;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvHourHint;

    @NonNull
    public final TextView tvMinuteHint;

    @NonNull
    public final TextView tvSecondHint;

    /**
     * Instances come only from bind, since the constructor is private. ThingPicker and Guideline
     * arguments alternate and the three TextViews come last, so swapping two arguments of the same
     * type still compiles but stores the wrong view in a field.
     */
    private DelayActivityBinding(@NonNull FrameLayout frameLayout, @NonNull ThingPicker thingPicker, @NonNull Guideline guideline, @NonNull ThingPicker thingPicker2, @NonNull Guideline guideline2, @NonNull ThingPicker thingPicker3, @NonNull Guideline guideline3, @NonNull ThingCommonToolbar thingCommonToolbar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.pickerHour = thingPicker;
        this.pickerHourGl = guideline;
        this.pickerMinute = thingPicker2;
        this.pickerMinuteGl = guideline2;
        this.pickerSecond = thingPicker3;
        this.pickerSecondGl = guideline3;
        this.toolbar = thingCommonToolbar;
        this.tvHourHint = textView;
        this.tvMinuteHint = textView2;
        this.tvSecondHint = textView3;
    }

    /**
     * The nested checks run in this order: hour picker and guideline, minute pair, second pair,
     * toolbar, then the hour, minute and second hints. If picker_minute_gl is absent, i was last
     * set to that id, the later lookups never run, and the message names picker_minute_gl. The
     * Guidelines are required here just like the visible views.
     */
    @NonNull
    public static DelayActivityBinding bind(@NonNull View view) {
        int i = R.id.picker_hour;
        ThingPicker thingPicker = (ThingPicker) ViewBindings.findChildViewById(view, i);
        if (thingPicker != null) {
            i = R.id.picker_hour_gl;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guideline != null) {
                i = R.id.picker_minute;
                ThingPicker thingPicker2 = (ThingPicker) ViewBindings.findChildViewById(view, i);
                if (thingPicker2 != null) {
                    i = R.id.picker_minute_gl;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                    if (guideline2 != null) {
                        i = R.id.picker_second;
                        ThingPicker thingPicker3 = (ThingPicker) ViewBindings.findChildViewById(view, i);
                        if (thingPicker3 != null) {
                            i = R.id.picker_second_gl;
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
                            if (guideline3 != null) {
                                i = R.id.toolbar;
                                ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, i);
                                if (thingCommonToolbar != null) {
                                    i = R.id.tv_hour_hint;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.tv_minute_hint;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.tv_second_hint;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView3 != null) {
                                                return new DelayActivityBinding((FrameLayout) view, thingPicker, guideline, thingPicker2, guideline2, thingPicker3, guideline3, thingCommonToolbar, textView, textView2, textView3);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DelayActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, layout params declared on the root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // getRoot meets the ViewBinding contract with the View type, while getRootView returns the
        // same object typed as FrameLayout.
        return getRootView();
    }

    @NonNull
    public static DelayActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating detached returns the layout root itself instead of the parent, which bind
        // needs. viewGroup, when given, only supplies layout params unless attachToParent asks for
        // the view to be added.
        View inflate = layoutInflater.inflate(R.layout.delay_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }
}
