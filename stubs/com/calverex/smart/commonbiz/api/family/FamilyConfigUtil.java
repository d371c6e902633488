// Stand-in for the maker's biz-bundle family config: whether homes are managed with room groups.
package com.calverex.smart.commonbiz.api.family;

public final class FamilyConfigUtil {
    private static volatile boolean supportHomeManager;

    private FamilyConfigUtil() {
    }

    public static boolean isSupportHomeManager() {
        return supportHomeManager;
    }

    public static void setSupportHomeManager(boolean support) {
        supportHomeManager = support;
    }
}
