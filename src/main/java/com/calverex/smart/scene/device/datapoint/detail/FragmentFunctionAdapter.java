/*
 * Adapts a fragment into a Kotlin Function2 so that it can be passed where a two-argument callback
 * is expected; the mode picks which static fragment handler runs and how the untyped arguments are
 * cast.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument Kotlin function bound to a fragment, dispatching by mode.
 */
public final class FragmentFunctionAdapter implements Function2 {
    public final int mode;
    public final Fragment fragment;

    public FragmentFunctionAdapter(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Mode 0 needs a DeviceOtherTypeFragment with String and Boolean arguments; any other mode
        // needs a DeviceStructTypePropertyListFragment with Integer and PropertyUIData, and a
        // mismatched type throws ClassCastException.
        switch (mode) {
            case 0:
                return DeviceOtherTypeFragment.onOptionSelected((DeviceOtherTypeFragment)fragment, (String)p1, (Boolean)p2);
            default:
                return DeviceStructTypePropertyListFragment.onPropertyItemClick((DeviceStructTypePropertyListFragment)fragment, (Integer)p1, (PropertyUIData)p2);
        }
    }
}
