package com.calverex.smart.scene.construct.extension;

import kotlin.jvm.functions.Function2;

public final class EffectivePeriodStringAction implements Function2 {
    // Selects which location action receives the two string arguments.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodStringAction(EffectivePeriodActivity effectivePeriodActivity, int i) {
        this.mode = i;
        this.activity = effectivePeriodActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        EffectivePeriodActivity effectivePeriodActivity = this.activity;
        // Both arguments are cast to String before mode is checked. Input that is not a String
        // throws ClassCastException whatever the mode.
        String str = (String) obj;
        String str2 = (String) obj2;
        switch (i) {
            case 0:
                return EffectivePeriodActivity.locateCityFromHome(effectivePeriodActivity, str, str2);
            case 1:
                return EffectivePeriodActivity.locateCityAt(effectivePeriodActivity, str, str2);
            // Modes 0 and 1 pick explicit handlers. Any other value, including out-of-range ones,
            // goes to locateCityOnGrant.
            default:
                return EffectivePeriodActivity$locatePosition$2.locateCityOnGrant(effectivePeriodActivity, str, str2);
        }
    }
}
