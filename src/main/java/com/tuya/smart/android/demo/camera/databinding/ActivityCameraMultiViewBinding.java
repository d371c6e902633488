/*
 * Holds two camera view widgets and a toolbar under a linear root. The caller supplies every view
 * to the constructor, and getRoot returns the linear layout passed first.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

public final class ActivityCameraMultiViewBinding implements ViewBinding {
    public final ThingCameraView firstCameraView;
    private final LinearLayout rootView;
    public final ThingCameraView secondCameraView;
    public final MaterialToolbar toolbar;

    /**
     * The first camera view argument becomes firstCameraView and the second becomes
     * secondCameraView, so swapping the arguments swaps the two fields.
     */
    public ActivityCameraMultiViewBinding(LinearLayout linearLayout, ThingCameraView thingCameraView, ThingCameraView thingCameraView2, MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.firstCameraView = thingCameraView;
        this.secondCameraView = thingCameraView2;
        this.toolbar = materialToolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
