/*
 * Wraps the control_device_list_empty layout, whose RelativeLayout root has no children the
 * binding exposes, so getRoot is the only access it offers.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.control.R;

public final class ControlDeviceListEmptyBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    private ControlDeviceListEmptyBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ControlDeviceListEmptyBinding bind(@NonNull View view) {
        // No child lookups happen here. A RelativeLayout binds, any other type throws
        // ClassCastException, and null throws NullPointerException with the message rootView.
        if (view != null) {
            return new ControlDeviceListEmptyBinding((RelativeLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ControlDeviceListEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true adds the inflated root to viewGroup, which must then be non-null.
        View root = layoutInflater.inflate(R.layout.control_device_list_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControlDeviceListEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
