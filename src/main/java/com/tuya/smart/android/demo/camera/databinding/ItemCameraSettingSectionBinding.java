package com.tuya.smart.android.demo.camera.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a titled settings section. Its rows go into contentLayout, which is separate from
 * the root.
 */
public final class ItemCameraSettingSectionBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    private final LinearLayout rootView;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    /**
     * rootLayout and rootView are the same layout. contentLayout is the second argument.
     */
    public ItemCameraSettingSectionBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout;
        this.contentLayout = linearLayout2;
        this.titleText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
