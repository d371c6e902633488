/*
 * Click listener that sends a click to WeatherDetailActivity's primary or secondary static
 * handler, depending on the mode set at construction.
 */
package com.calverex.smart.scene.condition.weather.detail;

import android.view.View;

public final class WeatherDetailClickListener implements View.OnClickListener {
    public final int mode;

    public final WeatherDetailActivity activity;

    public WeatherDetailClickListener(WeatherDetailActivity weatherDetailActivity, int i) {
        this.mode = i;
        this.activity = weatherDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the primary handler; every other value, such as 1, goes to the secondary
        // one.
        switch (this.mode) {
            case 0:
                WeatherDetailActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                WeatherDetailActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
