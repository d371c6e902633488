// Stand-in for the maker's social-login keys; no QQ key is configured in this build.
package com.calverex.smart.social.login_base.keyutils;

public final class QQLoginKeyUtils {
    private QQLoginKeyUtils() {
    }

    public static String getQQKey() {
        return "";
    }

    public static boolean qqKeyIsEmpty() {
        return true;
    }
}
