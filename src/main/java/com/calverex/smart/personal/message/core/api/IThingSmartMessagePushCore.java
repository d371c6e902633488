/*
 * Declares asynchronous alarm-notice and push-switch operations that report only through
 * callbacks. Every method keyed by a PushType reports through IThingDataCallback, and every other
 * request through Business.ResultListener, so the callback type follows the key.
 */
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.AlarmRemindBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;

/**
 * Alarm notice by phone and SMS (the devices and alarm types that give notice, the package's
 * remaining times, a trial call), the no-repeat reminder and the push switches.
 */
public interface IThingSmartMessagePushCore {
    void getAlarmMiniAppCode(String gid, String serverType, Business.ResultListener<String> listener);

    /**
     * The phone count takes no argument, while the SMS count below needs a notificationType.
     */
    void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener);

    void getAlarmSMSTimesCount(String notificationType, Business.ResultListener<AlarmTimesCount> listener);

    void getNonRepeatRemindMinute(PushType pushType, IThingDataCallback<AlarmRemindBean> callback);

    /**
     * Reads the configs of one deviceId as an ArrayList; changes go back through
     * updateWarnDeviceConfig as a WarnNoticeExpr, not as WarnDeviceConfig.
     */
    void getWarnDeviceConfig(String gid, String serverType, String deviceId,
            Business.ResultListener<ArrayList<WarnDeviceConfig>> listener);

    /**
     * Pages the list by pageNo and pageSize, and the listener gets one WarnDeviceBean, not a list.
     */
    void getWarnDeviceList(String gid, String serverType, int pageNo, int pageSize,
            Business.ResultListener<WarnDeviceBean> listener);

    void onDestroy();

    void sendAlarmPhoneAudition(String gid, Business.ResultListener<Integer> listener);

    void setNonRepeatRemindByType(PushType pushType, int noRepeatRemindDuration, IThingDataCallback<Boolean> callback);

    void setSwitchStateByServer(PushType pushType, boolean check, IThingDataCallback<Boolean> callback);

    void updateWarnDeviceConfig(WarnNoticeExpr warnNoticeExpr, Business.ResultListener<Boolean> listener);
}
