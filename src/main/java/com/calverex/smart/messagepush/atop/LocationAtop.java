/*
 * Sends outdoor location, health record, sport trend, sport status and device data point reports
 * to cloud APIs, with one method per API. Every method passes an API name, a version string, a
 * first key and value, and true to BleManagerCallbackHelper.createKeyedSessionParams. It then adds
 * any further post fields to the returned params and hands them to asyncRequest, inherited from
 * Business, with the class the listener expects. Nothing is stored between calls, so the methods
 * can run in any order, and results arrive only through the given listener.
 */
package com.calverex.smart.messagepush.atop;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;

import java.util.List;

public class LocationAtop extends Business {

    private static final String API_LOCATION_ADD = "thing.m.trip.outdoors.location.add";
    private static final String API_LOCATION_UID_ADD = "thing.m.trip.outdoors.user.location.add";
    private static final String API_HEALTH_SAVE_RECORD = "thing.m.health.cloud.app.save.record";
    private static final String API_LOCATION_BATCH_SAVE = "m.outdoors.location.batch.save";
    private static final String API_DP_REPORT = "thing.m.device.dp.report";
    private static final String API_REPORT_SPORT_TREND = "thing.m.health.sport.device.data.report";
    private static final String API_REPORT_SPORT_TREND_PACE = "thing.m.health.cloud.band.pace.report";
    private static final String API_CONTROL_SPORT_STATUS = "thing.m.health.sport.device.status";

    /**
     * The device id goes in under the key devId, and status is sent as the int it is given.
     */
    public void controlSportStatus(String devId, int status, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_CONTROL_SPORT_STATUS, "1.0", "devId", devId,true);
        thingApiParams.putPostData("status", status);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Fastjson serializes the list into one JSON string under dataJson, sent with the current time
     * in milliseconds; an empty list becomes [] and is still sent.
     */
    public void reportSportTrend(String devId, List<SportTrendBean> sportTrendBeanList, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_REPORT_SPORT_TREND, "1.0", "devId", devId,true);
        thingApiParams.putPostData("time", System.currentTimeMillis());
        thingApiParams.putPostData("dataJson", JSON.toJSONString(sportTrendBeanList));
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Unlike reportSportTrend, this adds no time field; only the serialized pace list goes with
     * the device id.
     */
    public void reportSportTrendPace(String devId, List<SportTrendPaceBean> paceBeanList, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_REPORT_SPORT_TREND_PACE, "1.0", "devId", devId,true);
        thingApiParams.putPostData("dataJson", JSON.toJSONString(paceBeanList));
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Uses version 3.0 of the data point API. sn and dpsTime come from two separate clock reads,
     * sn in whole seconds and dpsTime in milliseconds, so a clock of 12345678 ms gives sn 12345
     * and dpsTime 12345678 or a little more.
     */
    public void sdtSportDpsReport(String devId, String dps, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_DP_REPORT, "3.0", "devId", devId,true);
        thingApiParams.putPostData("dps", dps);
        thingApiParams.putPostData("sn", System.currentTimeMillis() / 1000);
        thingApiParams.putPostData("dpsTime", System.currentTimeMillis());
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Here the device id is keyed as deviceId, not devId, the lat argument is sent as payload, and
     * the listener receives the response as a String.
     */
    public void addLocation(String devId, String pid, String lat, Business.ResultListener<String> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_LOCATION_ADD, "1.0", "deviceId", devId,true);
        thingApiParams.putPostData("pid", pid);
        thingApiParams.putPostData("payload", lat);
        asyncRequest(thingApiParams, String.class, resultListener);
    }

    /**
     * The only field is payload, carrying lat, and no device id is sent.
     */
    public void addUidLocation(String lat, Business.ResultListener<String> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_LOCATION_UID_ADD, "1.0", "payload", lat,true);
        asyncRequest(thingApiParams, String.class, resultListener);
    }

    /**
     * The params string is the first keyed value, schemeCode is always the fixed value ble_sb, and
     * time is the current time in milliseconds.
     */
    public void saveSportReport(String params, String healthType, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_HEALTH_SAVE_RECORD, "1.0", "params", params,true);
        thingApiParams.putPostData("healthType", healthType);
        thingApiParams.putPostData("schemeCode", "ble_sb");
        thingApiParams.putPostData("time", System.currentTimeMillis());
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * lats is sent as one payloads string, with buffer always true and needSegment always false.
     */
    public void saveBatchLocation(String devId, String pid, String lats, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_LOCATION_BATCH_SAVE, "1.0", "deviceId", devId,true);
        thingApiParams.putPostData("pid", pid);
        thingApiParams.putPostData("payloads", lats);
        thingApiParams.putPostData("buffer", Boolean.TRUE);
        thingApiParams.putPostData("needSegment", Boolean.FALSE);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }
}
