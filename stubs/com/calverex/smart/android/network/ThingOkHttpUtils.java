// Stand-in for the maker's SDK network utility: whether requests go to the pre-release business
// domain. This build talks to no cloud, so never.
package com.calverex.smart.android.network;

public final class ThingOkHttpUtils {
    private ThingOkHttpUtils() {
    }

    public static boolean isBizDomainPreEnv() {
        return false;
    }
}
