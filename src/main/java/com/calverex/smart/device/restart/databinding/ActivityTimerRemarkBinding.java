/*
 * View binding for the activity_timer_remark layout, holding the root LinearLayout, the action bar
 * view and the RecyclerView listing clock days. bind finds the two children in order and throws
 * NullPointerException naming the first missing ID. inflate creates the layout, optionally
 * attaches it, and binds it.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class ActivityTimerRemarkBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View actionBarLayout;
    public final RecyclerView rvChooseClockDay;

    private ActivityTimerRemarkBinding(LinearLayout linearLayout, View view, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.actionBarLayout = view;
        this.rvChooseClockDay = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * If action_bar_layout is missing, rv_choose_clock_day is never searched and the message names
     * action_bar_layout.
     */
    public static ActivityTimerRemarkBinding bind(View view) {
        int i = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, i);
        if (actionBarLayout != null) {
            i = R.id.rv_choose_clock_day;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                // The root is cast to LinearLayout, so bind must be given this layout's own root
                // view rather than one of its children.
                return new ActivityTimerRemarkBinding((LinearLayout) view, actionBarLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent and leaves the view unattached for the caller to place.
     */
    public static ActivityTimerRemarkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTimerRemarkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and added to viewGroup only when attachToParent is true. Passing
        // attachToParent as true with a null parent fails.
        View inflate = layoutInflater.inflate(R.layout.activity_timer_remark, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
