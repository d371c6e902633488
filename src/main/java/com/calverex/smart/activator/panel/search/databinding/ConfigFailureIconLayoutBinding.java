/*
 * Wraps the root of config_failure_icon_layout, a LinearLayout with no child views bound, and
 * creates the binding either by inflating that layout or from an existing view; both inflate
 * overloads finish in bind.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigFailureIconLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ConfigFailureIconLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and the root is added to it below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.config_failure_icon_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView. The cast below would let null through,
        // and getRoot would then return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConfigFailureIconLayoutBinding((LinearLayout) rootView);
    }
}
