/*
 * Wraps the backend calls for alarm notifications. Each public method builds an ApiParams object
 * from one API-name constant and version "1.0", adds its arguments as post data, and then passes
 * the params, the expected result type and the caller's ResultListener to an inherited async
 * helper. The class holds no mutable state, so its methods are independent and can be called in
 * any order.
 */
package com.calverex.smart.personal.message.core.business;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr;
import com.calverex.smart.sdk.bean.push.AlarmRemindBean;

import java.util.ArrayList;

public class PushAlarmBusiness extends Business {
    /**
     * These three endpoints list the devices that can raise warnings, read one device's warning
     * settings and update them.
     */
    private static final String THING_WARN_DEVICE_LIST = "m.scene.user.warn.device.list";
    private static final String THING_WARN_DEVICE_INFO = "m.scene.user.warn.device.info";
    private static final String THING_WARN_DEVICE_INFO_UPDATE = "m.scene.user.warn.device.info.update";

    /**
     * This set/get pair works on the no-repeat remind duration, and both calls are keyed by the
     * same integer type.
     */
    private static final String API_MSG_REMIND_SET = "thing.m.device.alarm.no.repeat.remind.duration.setting";
    private static final String API_MSG_REMIND_GET = "thing.m.device.alarm.no.repeat.remind.duration.list";

    /**
     * These endpoints read the SMS and voice-call alarm counts and send a trial voice call.
     */
    private static final String THING_ALARM_SMS_TIMES_COUNT = "thing.m.notification.subscribe.info";
    private static final String THING_ALARM_PHONE_TIMES_COUNT = "thing.m.mobile.voice.times.count";
    private static final String THING_ALARM_PHONE_SEND_TRIAL = "thing.m.mobile.alarm.voice.send.trial";

    private static final String THING_WARN_MINI_APP_CODE = "thing.m.user.warn.device.miniapp.get";
    /**
     * pageNo and pageSize are sent unchanged, with no range check on them, so paging rules are
     * left to the server.
     */
    public void getWarnDeviceList(String gid, String serverType, int pageNo, int pageSize, ResultListener<WarnDeviceBean> listener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(THING_WARN_DEVICE_LIST, "1.0", "gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        apiParams.setSessionRequire(true); //需要用户登录态
        asyncRequest(apiParams, WarnDeviceBean.class, listener);
    }

    public void getWarnDeviceConfig(String gid, String serverType, String deviceId, ResultListener<ArrayList<WarnDeviceConfig>> listener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(THING_WARN_DEVICE_INFO, "1.0", "gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.setSessionRequire(true); //需要用户登录态
        // The reply is read as a list of WarnDeviceConfig, and asyncArrayList is used for this
        // instead of asyncRequest.
        asyncArrayList(apiParams, WarnDeviceConfig.class, listener);
    }

    public void updateWarnDeviceConfig(WarnNoticeExpr warnNoticeExpr, ResultListener<Boolean> listener) {
        // Unlike the other warn-device calls, this one is built with the plain constructor and
        // sends no gid or serverType. The whole WarnNoticeExpr object is its only payload.
        ApiParams apiParams = new ApiParams(THING_WARN_DEVICE_INFO_UPDATE, "1.0");
        apiParams.putPostData("warnNoticeExpr", warnNoticeExpr);
        apiParams.setSessionRequire(true); //需要用户登录态
        asyncRequestBoolean(apiParams, listener);
    }

    public void setNonRepeatRemindByType(int type, int duration, ResultListener<Boolean> listener) {
        // The duration is sent as given. The same type must be passed to getNonRepeatRemindByType
        // to read this value back.
        ApiParams apiParams = BleManagerCallbackHelper.f(API_MSG_REMIND_SET, "1.0", true);
        apiParams.putPostData("type", type);
        apiParams.putPostData("noRepeatRemindDuration", duration);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getNonRepeatRemindByType(int type, ResultListener<AlarmRemindBean> listener) {
        ApiParams apiParams = BleManagerCallbackHelper.f(API_MSG_REMIND_GET, "1.0", true);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, AlarmRemindBean.class, listener);
    }

    public void getAlarmSMSTimesCount(String notificationType, ResultListener<AlarmTimesCount> listener) {
        // notificationType is the only request argument. It selects which subscription's count
        // comes back.
        ApiParams apiParams = BleManagerCallbackHelper.d(THING_ALARM_SMS_TIMES_COUNT, "1.0", "notificationType", notificationType, true);
        asyncRequest(apiParams, AlarmTimesCount.class, listener);
    }

    public void getAlarmPhoneTimesCount(ResultListener<AlarmTimesCount> listener) {
        // This call sends no arguments of its own, and the listener receives an AlarmTimesCount.
        ApiParams apiParams = BleManagerCallbackHelper.f(THING_ALARM_PHONE_TIMES_COUNT, "1.0", true);
        asyncRequest(apiParams, AlarmTimesCount.class, listener);
    }

    public void sendAlarmPhoneAudition(String gid, ResultListener<Integer> listener) {
        ApiParams apiParams = BleManagerCallbackHelper.d(THING_ALARM_PHONE_SEND_TRIAL, "1.0", "gid", gid, true);
        // The server's reply to the trial call is parsed as an Integer.
        asyncRequest(apiParams, Integer.class, listener);
    }

    public void getAlarmMiniAppCode(String gid, String serverType, ResultListener<String> listener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(THING_WARN_MINI_APP_CODE, "1.0", "gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.setSessionRequire(true); //需要用户登录态
        // The mini-app code arrives as a plain String.
        asyncRequest(apiParams, String.class, listener);
    }
}
