/*
 * Binds the device base layout, a LinearLayout root that holds a FrameLayout under rl_main and a
 * ThingCommonToolbar. Both inflate overloads end in bind. bind checks rl_main before toolbar, so
 * when both are absent the error names rl_main.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityDeviceBaseViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The cast in bind requires the view with id rl_main to be a FrameLayout in the layout.
     */
    @NonNull
    public final FrameLayout rlMain;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private ActivatorActivityDeviceBaseViewBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout rlMain, @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.rlMain = rlMain;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attachment returns the root itself, which bind needs; addView then
        // attaches it only on request, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.activator_activity_device_base_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the constructor, and id keeps the id that failed.
        missingId: {
            id = R.id.rl_main;
            FrameLayout rlMain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar comes from a shared widget package, so the layout must use that exact
            // class under this id.
            ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivatorActivityDeviceBaseViewBinding((LinearLayout) rootView, rlMain, toolbar);
        }
        // The unresolved id is converted to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
