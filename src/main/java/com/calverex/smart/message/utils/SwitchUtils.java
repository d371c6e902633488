/*
 * Each setting is a getter and setter pair over one PreferencesUtil boolean key, with no caching
 * here, so a set is read back by the next get. The six push switches read true when absent, while
 * the two enable flags read false until something stores them. An enable flag and its service's
 * switch are separate keys: a service can be switched on yet not be offered.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The local copy of the account's push switches, one preference a kind of push. A switch never
 * stored is on (the server's default); the phone and SMS alarm services are offered only once the
 * integration list has named them.
 */
public class SwitchUtils {
    /**
     * These are the keys of the six push switches; if a key string changes, the value stored under
     * the old key is no longer read, and the switch reads as the default true.
     */
    private static final String ALARM = "nodisturb_switch_alarm";
    private static final String ALARM_SYSTEM = "nodisturb_switch_alarm_system";
    private static final String ALARM_PHONE = "nodisturb_switch_alarm_phone";
    private static final String ALARM_SMS = "nodisturb_switch_alarm_sms";
    private static final String FAMILY = "nodisturb_switch_family";
    private static final String NOTIFY = "nodisturb_switch_notify";
    /**
     * These are the enable flags of the phone and SMS alarm services, kept apart from those
     * services' on/off switches above.
     */
    private static final String ALARM_PHONE_ENABLE = "nodisturb_alarm_phone_enable";
    private static final String ALARM_SMS_ENABLE = "nodisturb_alarm_sms_enable";

    private SwitchUtils() {
    }

    public static boolean isAlarmSwitch() {
        return PreferencesUtil.getBoolean(ALARM, true);
    }

    public static void setAlarmSwitch(boolean open) {
        PreferencesUtil.set(ALARM, open);
    }

    public static boolean isAlarmSystemSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SYSTEM, true);
    }

    public static void setAlarmSystemSwitch(boolean open) {
        PreferencesUtil.set(ALARM_SYSTEM, open);
    }

    public static boolean isAlarmPhoneSwitch() {
        return PreferencesUtil.getBoolean(ALARM_PHONE, true);
    }

    public static void setAlarmPhoneSwitch(boolean open) {
        PreferencesUtil.set(ALARM_PHONE, open);
    }

    public static boolean isAlarmSMSSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SMS, true);
    }

    public static void setAlarmSMSSwitch(boolean open) {
        PreferencesUtil.set(ALARM_SMS, open);
    }

    public static boolean isFamilySwitch() {
        return PreferencesUtil.getBoolean(FAMILY, true);
    }

    public static void setFamilySwitch(boolean open) {
        PreferencesUtil.set(FAMILY, open);
    }

    public static boolean isNotifySwitch() {
        return PreferencesUtil.getBoolean(NOTIFY, true);
    }

    public static void setNotifySwitch(boolean open) {
        PreferencesUtil.set(NOTIFY, open);
    }

    /**
     * The default is false, so a flag never stored means the service is not offered, even while
     * isAlarmPhoneSwitch reads on.
     */
    public static boolean isAlarmPhoneEnable() {
        return PreferencesUtil.getBoolean(ALARM_PHONE_ENABLE, false);
    }

    public static void setAlarmPhoneEnable(boolean enable) {
        PreferencesUtil.set(ALARM_PHONE_ENABLE, enable);
    }

    public static boolean isAlarmSMSEnable() {
        return PreferencesUtil.getBoolean(ALARM_SMS_ENABLE, false);
    }

    public static void setAlarmSMSEnable(boolean enable) {
        PreferencesUtil.set(ALARM_SMS_ENABLE, enable);
    }
}
