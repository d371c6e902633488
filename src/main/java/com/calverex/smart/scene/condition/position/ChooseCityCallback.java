package com.calverex.smart.scene.condition.position;

import kotlin.jvm.functions.Function2;

/**
 * One class serves three two-string callbacks on the activity; callbackId picks which one runs.
 */
public final class ChooseCityCallback implements Function2 {
    public final int callbackId;
    public final ChooseCityActivity activity;

    public ChooseCityCallback(ChooseCityActivity chooseCityActivity, int i) {
        this.callbackId = i;
        this.activity = chooseCityActivity;
    }

    // Dispatches the two string arguments to the activity callback selected by callbackId.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.callbackId) {
            case 0:
                // Both arguments are cast to String, so any other type throws ClassCastException.
                return ChooseCityActivity.locateCityNestedCallback(this.activity, (String) obj, (String) obj2);
            case 1:
                return ChooseCityActivity.locateCityCallback(this.activity, (String) obj, (String) obj2);
            // Any id other than 0 or 1 goes to the locate-result handler.
            default:
                return ChooseCityActivity$locatePosition$3.handleLocateResult(this.activity, (String) obj, (String) obj2);
        }
    }
}
