/*
 * One-argument function that turns an Integer into another Integer through one of two hue
 * conversions, picked by the kind set at construction.
 */
package com.calverex.smart.scene.device.datapoint;

import kotlin.jvm.functions.Function1;

public final class DatapointValueMapper implements Function1 {
    public final int kind;

    public DatapointValueMapper(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Unboxing happens before the switch, so for every kind a null argument throws
        // NullPointerException and a non-Integer throws ClassCastException.
        int intValue = ((Integer) obj).intValue();
        // Kind 0 uses toHueDegrees; every other kind uses toMatterHue.
        switch (i) {
            case 0:
                return Integer.valueOf(ActionDatapointListViewModel$showLightDpDialog$1.toHueDegrees(intValue));
            default:
                return Integer.valueOf(ActionDatapointListViewModel.toMatterHue(intValue));
        }
    }
}
