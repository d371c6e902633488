// Stand-in for the maker's cloud SDK: the highway API's access token. No cloud issues one in this
// build, so there is none.
package com.calverex.smart.android.network.util;

public final class ThingHighwayUtil {
    private ThingHighwayUtil() {
    }

    public static String getAccessToken() {
        return null;
    }

    /** The highway server's address; none is configured in this build. */
    public static String getServerUrl() {
        return null;
    }
}
