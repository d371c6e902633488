/*
 * Declares fixed string keys that other code uses to refer to personal-center flags by name. Most
 * values equal their constant name in lower case, but the last three split HEALTHCENTER and
 * MORESERVICE into two words.
 */
package com.calverex.smart.personal.center.plug.config;

public final class PreferencesContants {

    public static final String MESSAGE_FAMILY_HAS_NEW = "message_family_has_new";
    public static final String MESSAGE_ALARM_HAS_NEW = "message_alarm_has_new";
    public static final String MESSAGE_FEEDBACK_NEW = "message_feedback_new";
    public static final String CUSTOMER_SERVICE_NEW = "customer_service_new";
    public static final String MESSAGE_NOTIFICATION_HAS_NEW = "message_notification_has_new";

    public static final String PERSONAL_TAB_HAS_NEW = "personal_tab_has_new";

    /**
     * The value reads health_center although the name reads HEALTHCENTER, so use the constant
     * rather than building the key from the name.
     */
    public static final String COMMON_PERSONAL_HEALTHCENTER_IS_OPEN = "common_personal_health_center_is_open";
    // more service
    public static final String COMMON_PERSONAL_MORESERVICE_IS_OPEN = "common_personal_more_service_is_open";
    // is show more service
    public static final String COMMON_PERSONAL_MORESERVICE_IS_VISIABLE = "common_personal_more_service_is_visiable";
}
