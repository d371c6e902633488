/*
 * Declares the notification-switch contract: init, load all do-not-disturb entries, switch push
 * for a PushType, read the alarm flag, and get MenuBean rows for the notify, alarm and system
 * switches. The TAG strings and the int WHAT and MSG constants are shared values that implementers
 * and callers use as identifiers.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    String TAG_FAMILY = "TAG_FAMILY";
    String TAG_ALARM = "TAG_ALARM";
    String TAG_ALARM_DND = "TAG_ALARM_DND";
    String TAG_ALARM_PHONE = "TAG_ALARM_PHONE";
    String TAG_ALARM_SYSTEM = "TAG_ALARM_SYSTEM";
    String TAG_ALARM_MESSAGE = "TAG_ALARM_MESSAGE";
    String TAG_MORE = "TAG_MORE";
    String TAG_NOTIFY = "TAG_NOTIFY";
    int WHAT_REFRESH = 100;
    int WHAT_REFRESH_PUSH_SWITCH = 101;
    int WHAT_ERROR = -100;
    int WHAT_ALARM_STATUS = 102;
    int MSG_UPDATE_SETTING_LIST = 909;

    void init();

    void getAllDNDList();

    void switchPushStatusByType(PushType pushType, boolean open);

    boolean getAlarm();

    List<MenuBean> getNotifySwitchList();

    List<MenuBean> getAlarmSwitchList();

    List<MenuBean> getSystemSwitchList();

    void onDestroy();
}
