/*
 * Two-argument Kotlin function that passes a pair of strings to one of three static handlers on
 * WeatherDetailActivity or WeatherDetailActivity$locatePosition$2, picked by mode.
 */
package com.calverex.smart.scene.condition.weather.detail;

import kotlin.jvm.functions.Function2;

public final class WeatherDetailBiFunction implements Function2 {
    public final int mode;

    public final WeatherDetailActivity activity;

    public WeatherDetailBiFunction(WeatherDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast to String, so a non-string argument throws ClassCastException
        // before any handler runs.
        String str = (String) obj;
        String str2 = (String) obj2;
        switch (this.mode) {
            case 0:
                return WeatherDetailActivity.handlePrimaryPair(this.activity, str, str2);
            case 1:
                return WeatherDetailActivity.handleSecondaryPair(this.activity, str, str2);
            // Any mode other than 0 or 1 ends up here.
            default:
                return WeatherDetailActivity$locatePosition$2.handleLocatedPosition(this.activity, str, str2);
        }
    }
}
