package com.calverex.smart.scene.condition.weather.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;

/**
 * One object serves three callback interfaces. Each forwards to a static handler with the activity
 * it holds.
 */
public final class WeatherDetailCallbacks implements LimitTimeCallBack, ActivityResultCallback, MapDataCallback {
    public final WeatherDetailActivity activity;

    public WeatherDetailCallbacks(WeatherDetailActivity weatherDetailActivity) {
        this.activity = weatherDetailActivity;
    }

    @Override
    public void ifHitTimeLimit(boolean z) {
        WeatherDetailActivity.handleHitTimeLimit(this.activity, z);
    }

    @Override
    public void invoke(double d, double d2, String str, String str2) {
        WeatherDetailActivity.handleMapData(this.activity, d, d2, str, str2);
    }

    @Override
    public void onActivityResult(Object o) {
        // The result arrives untyped. The cast assumes an ActivityResult and throws
        // ClassCastException for anything else.
        WeatherDetailActivity.handleActivityResult(this.activity, (ActivityResult) o);
    }
}
