/*
 * Wraps the hotspot-connect layout, whose FrameLayout root is also exposed as the frame field, so
 * rootView and frame are the same object. bind finds no children by id and fails only on a null
 * root or one that is not a FrameLayout.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityHotspotConnectBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same instance as rootView, taken from the root cast in bind, not from a separate
     * child view.
     */
    @NonNull
    public final FrameLayout frame;

    private ActivatorActivityHotspotConnectBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityHotspotConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityHotspotConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activator_activity_hotspot_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityHotspotConnectBinding bind(@NonNull View rootView) {
        // With no child lookup, nothing else would stop a null root here. Casting null succeeds in
        // Java, so without this check the binding would hold null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frame = (FrameLayout) rootView;

        return new ActivatorActivityHotspotConnectBinding((FrameLayout) rootView, frame);
    }
}
