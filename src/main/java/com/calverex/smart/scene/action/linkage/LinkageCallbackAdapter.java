/*
 * Holds two captured values and a kind, and on invoke passes them, followed by the three call
 * arguments, to one of two static callbacks after casting each value to that callback's parameter
 * types.
 */
package com.calverex.smart.scene.action.linkage;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.constant.SceneType;

import kotlin.jvm.functions.Function3;

/**
 * 按 kind 把三参数回调转发到对应的目标方法。
 */
public final class LinkageCallbackAdapter implements Function3 {
    /**
     * Kind 0 selects the linkage-selection callback. Every other value, negative ones included,
     * selects the device-chosen callback.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public LinkageCallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                // first must be a SceneType and second a ChooseLinkageActivity. p1 must be a
                // String, and p2 and p3 Booleans. Any other runtime type throws
                // ClassCastException.
                return ChooseLinkageActivity.onLinkageSelected((SceneType) first, (ChooseLinkageActivity) second, (String) p1, (Boolean) p2, (Boolean) p3);
            default:
                // first is cast to the DeviceChooseFragment and second to the result launcher. p1
                // is a String, p2 the device type and p3 the choose type.
                return DeviceChooseFragment.onDeviceChosen((DeviceChooseFragment) first, (ActivityResultLauncher) second, (String) p1, (DeviceType) p2, (DeviceChooseType) p3);
        }
    }
}
