/*
 * Holds the string router paths and the notice-setting type values that MessageApp and its callers
 * agree on.
 */
package com.calverex.smart.message;

public class MessageRouter {
    public static final String ACTIVITY_MESSAGE_CENTER = "messageCenter";
    public static final String ACTIVITY_MESSAGE_DETAILS = "message_details";
    public static final String ACTIVITY_MESSAGE_NO_DISTURB = "message_nodisturb";
    public static final String ACTIVITY_PUSH_SETTING = "push_setting";
    public static final String CAMERA_MESSAGE_PANEL = "camera_message_panel";
    public static final String ACTIVITY_DEVICE_NOTICE_SETTING = "deviceNoticeSetting";

    /**
     * These are the values of the "type" extra that choose the alarm screen for
     * ACTIVITY_DEVICE_NOTICE_SETTING.
     */
    public static class NoticeSetting {
        public static final String SYSTEM_ALARM = "system";
        public static final String PHONE_ALARM = "phone";
        public static final String SMS_ALARM = "sms";
    }
}
