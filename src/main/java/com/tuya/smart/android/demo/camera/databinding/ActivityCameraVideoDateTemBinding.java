/*
 * Meets the view binding contract through one root view field that no code here assigns, so
 * getRoot returns null.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityCameraVideoDateTemBinding implements ViewBinding {
    private View rootView;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
