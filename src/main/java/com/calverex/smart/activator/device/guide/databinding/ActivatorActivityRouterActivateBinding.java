/*
 * Binds the router-activate layout, a LinearLayout root with one ThingCommonToolbar child. Both
 * inflate overloads end in bind. bind either returns a binding holding the root and the toolbar,
 * or it throws an exception naming the toolbar id when the toolbar is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityRouterActivateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private ActivatorActivityRouterActivateBinding(@NonNull LinearLayout rootView,
            @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attachment returns the root itself, which bind needs; the parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.activator_activity_router_activate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only name the toolbar when the block breaks.
        missingId: {
            id = R.id.toolbar;
            // The view with this id must be a ThingCommonToolbar, or the cast throws
            // ClassCastException.
            ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivatorActivityRouterActivateBinding((LinearLayout) rootView, toolbar);
        }
        // The resource name of the toolbar id goes into the message, so the failure names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
