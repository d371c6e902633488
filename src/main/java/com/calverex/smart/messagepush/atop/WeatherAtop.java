/*
 * Requests weather for a latitude and longitude from the public weather API, version 3.0, keyed by
 * device id, and returns the raw response to the listener as a String.
 */
package com.calverex.smart.messagepush.atop;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class WeatherAtop extends Business {
    public static final String API_GET_CURRENT_LOCATION_WEATHER = "thing.m.public.weather.get";

    /**
     * codes is passed through unchanged, while lat and lon are sent as doubles.
     */
    public void getCurrentLocationWeathers(String devId, String codes, double lat, double lon, Business.ResultListener<String> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_GET_CURRENT_LOCATION_WEATHER, "3.0", "devId", devId,true);
        thingApiParams.putPostData("codes", codes);
        thingApiParams.putPostData("lat", lat);
        thingApiParams.putPostData("lon", lon);
        asyncRequest(thingApiParams, String.class, resultListener);
    }
}
