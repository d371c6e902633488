/*
 * Exposes two no-argument actions of EffectivePeriodActivity as a Kotlin Function0 and returns
 * whatever the chosen action returns. The mode given at construction picks the action.
 */
package com.calverex.smart.scene.construct.extension;

import kotlin.jvm.functions.Function0;

public final class EffectivePeriodSupplier implements Function0 {
    // Selects which activity action this function runs.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodSupplier(EffectivePeriodActivity effectivePeriodActivity, int i) {
        this.mode = i;
        this.activity = effectivePeriodActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        EffectivePeriodActivity effectivePeriodActivity = this.activity;
        // Mode 0 opens the family map, and any other value runs rejectAndLocate instead.
        switch (i) {
            case 0:
                return EffectivePeriodActivity.openFamilyMap(effectivePeriodActivity);
            default:
                return EffectivePeriodActivity.rejectAndLocate(effectivePeriodActivity);
        }
    }
}
