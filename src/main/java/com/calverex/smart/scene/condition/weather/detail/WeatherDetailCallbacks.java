/*
 * A single object that serves as the activity's time-limit callback, its activity-result callback
 * and its map-data callback. Each method forwards to a static handler on WeatherDetailActivity.
 */
package com.calverex.smart.scene.condition.weather.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;

public final class WeatherDetailCallbacks implements LimitTimeCallBack, ActivityResultCallback, MapDataCallback {
    public final WeatherDetailActivity activity;

    public WeatherDetailCallbacks(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ifHitTimeLimit(boolean isHitLimit) {
        WeatherDetailActivity.handleHitTimeLimit(this.activity, isHitLimit);
    }

    @Override
    public void invoke(double lng, double lat, String extra, String address) {
        // Coordinates arrive with longitude first and are passed on in the same order.
        WeatherDetailActivity.handleMapData(this.activity, lng, lat, extra, address);
    }

    @Override
    public void onActivityResult(Object result) {
        // The untyped result is cast to ActivityResult, so this callback suits only launchers that
        // produce ActivityResult.
        WeatherDetailActivity.handleActivityResult(this.activity, (ActivityResult) result);
    }
}
