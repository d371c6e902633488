package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The account's push switch as last heard from the server, kept in the "setting_push_status"
 * preference (1 on, 0 off) that MessageServiceImpl reads once a status has come in.
 */
public class PushStatusUtils {
    private static final String KEY = "setting_push_status";
    private static volatile boolean requested;

    private PushStatusUtils() {
    }

    public static boolean isPushStatusRequested() {
        return requested;
    }

    public static void updateLocalPushStatus(int status) {
        PreferencesUtil.set(KEY, status);
        requested = true;
    }
}
