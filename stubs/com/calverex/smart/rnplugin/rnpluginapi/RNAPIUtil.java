// Stand-in for the maker's React Native panel bundle API: this build carries no RN runtime.
package com.calverex.smart.rnplugin.rnpluginapi;

public final class RNAPIUtil {
    private RNAPIUtil() {
    }

    public static String getAPPRNVersion() {
        return "0";
    }
}
