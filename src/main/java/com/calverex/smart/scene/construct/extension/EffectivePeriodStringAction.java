/*
 * Wraps the activity's city-location steps as a two-string Kotlin function so they can be passed
 * as callbacks. The mode given at construction picks the step, and its return value is handed back
 * unchanged.
 */
package com.calverex.smart.scene.construct.extension;

import kotlin.jvm.functions.Function2;

public final class EffectivePeriodStringAction implements Function2 {
    // Selects which location action receives the two string arguments.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodStringAction(EffectivePeriodActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast to String, so a non-string argument throws ClassCastException,
        // while null passes through.
        String str = (String) obj;
        String str2 = (String) obj2;
        // Modes 0 and 1 call the activity itself, and any other value calls locateCityOnGrant on a
        // separate helper class.
        switch (this.mode) {
            case 0:
                return EffectivePeriodActivity.locateCityFromHome(this.activity, str, str2);
            case 1:
                return EffectivePeriodActivity.locateCityAt(this.activity, str, str2);
            default:
                return EffectivePeriodActivity$locatePosition$2.locateCityOnGrant(this.activity, str, str2);
        }
    }
}
