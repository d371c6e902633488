/*
 * Adapts a ChooseCityActivity and a numeric id into a two-argument Kotlin function, so one class
 * can stand in for three different activity callbacks.
 */
package com.calverex.smart.scene.condition.position;

import kotlin.jvm.functions.Function2;

public final class ChooseCityCallback implements Function2 {
    public final int callbackId;
    public final ChooseCityActivity activity;

    public ChooseCityCallback(ChooseCityActivity activity, int callbackId) {
        this.callbackId = callbackId;
        this.activity = activity;
    }

    // Dispatches the two string arguments to the activity callback selected by callbackId.
    @Override
    public final Object invoke(Object longitude, Object latitude) {
        // Ids 0 and 1 each pick their own handler; any other id, negative ones included, falls
        // through to handleLocateResult. Both arguments are cast to String, so a non-String
        // argument throws ClassCastException.
        switch (this.callbackId) {
            case 0:
                return ChooseCityActivity.locateCityNestedCallback(this.activity, (String) longitude, (String) latitude);
            case 1:
                return ChooseCityActivity.locateCityCallback(this.activity, (String) longitude, (String) latitude);
            default:
                return ChooseCityActivity$locatePosition$3.handleLocateResult(this.activity, (String) longitude, (String) latitude);
        }
    }
}
