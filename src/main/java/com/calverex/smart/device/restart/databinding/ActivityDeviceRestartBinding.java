/*
 * View binding for the activity_device_restart layout, holding the root LinearLayout, the action
 * bar view and two AdaptiveItemView rows. inflate creates the layout and then calls bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only when every
 * lookup succeeds. The first missing child stops the search and raises NullPointerException naming
 * that ID's resource.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class ActivityDeviceRestartBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View actionBarLayout;
    public final AdaptiveItemView rlImmediatelyRestart;
    public final AdaptiveItemView rlTimerRestart;

    private ActivityDeviceRestartBinding(LinearLayout linearLayout, View view, AdaptiveItemView adaptiveItemView, AdaptiveItemView adaptiveItemView2) {
        this.rootView = linearLayout;
        this.actionBarLayout = view;
        this.rlImmediatelyRestart = adaptiveItemView;
        this.rlTimerRestart = adaptiveItemView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * i always holds the ID currently being looked up, so the exception after the nested checks
     * names the first child not found. For example, if rlImmediatelyRestart is absent, i is
     * R.id.rlImmediatelyRestart and rlTimerRestart is never searched.
     */
    public static ActivityDeviceRestartBinding bind(View view) {
        int i = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, i);
        if (actionBarLayout != null) {
            i = R.id.rlImmediatelyRestart;
            AdaptiveItemView adaptiveItemView = (AdaptiveItemView) ViewBindings.findChildViewById(view, i);
            if (adaptiveItemView != null) {
                i = R.id.rlTimerRestart;
                AdaptiveItemView adaptiveItemView2 = (AdaptiveItemView) ViewBindings.findChildViewById(view, i);
                if (adaptiveItemView2 != null) {
                    // The passed view is cast to LinearLayout, so bind must receive this layout's
                    // own root view, or it throws ClassCastException even when all children were
                    // found.
                    return new ActivityDeviceRestartBinding((LinearLayout) view, actionBarLayout, adaptiveItemView, adaptiveItemView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and never attaches the view; the caller must place the returned root
     * itself.
     */
    public static ActivityDeviceRestartBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDeviceRestartBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false and added to the parent only when attachToParent is
        // true. With attachToParent true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_device_restart, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
