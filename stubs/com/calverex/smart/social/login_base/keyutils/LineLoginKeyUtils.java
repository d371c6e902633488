// Stand-in for the maker's social-login keys; no Line key is configured in this build.
package com.calverex.smart.social.login_base.keyutils;

public final class LineLoginKeyUtils {
    private LineLoginKeyUtils() {
    }

    public static String getLineKey() {
        return "";
    }

    public static boolean lineKeyIsEmpty() {
        return true;
    }
}
