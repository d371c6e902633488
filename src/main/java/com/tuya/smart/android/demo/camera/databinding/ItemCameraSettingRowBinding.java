package com.tuya.smart.android.demo.camera.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root view is reachable through this binding; it has no child view fields.
 */
public final class ItemCameraSettingRowBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
