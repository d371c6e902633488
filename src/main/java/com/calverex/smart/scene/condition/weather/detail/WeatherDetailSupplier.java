/*
 * Zero-argument Kotlin function that lazily produces a value from WeatherDetailActivity by calling
 * one of two static creators, selected by mode.
 */
package com.calverex.smart.scene.condition.weather.detail;

import kotlin.jvm.functions.Function0;

public final class WeatherDetailSupplier implements Function0 {
    public final int mode;

    public final WeatherDetailActivity activity;

    public WeatherDetailSupplier(WeatherDetailActivity weatherDetailActivity, int i) {
        this.mode = i;
        this.activity = weatherDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Mode 0 calls the primary creator; every other mode calls the secondary one. The creator
        // runs on each invoke, so the value is not cached here.
        switch (this.mode) {
            case 0:
                return WeatherDetailActivity.createPrimaryValue(this.activity);
            default:
                return WeatherDetailActivity.createSecondaryValue(this.activity);
        }
    }
}
