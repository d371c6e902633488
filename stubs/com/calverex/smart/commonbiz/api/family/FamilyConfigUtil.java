// Stand-in for the maker's biz-bundle family config: whether homes are managed with room groups.
// Unless set, it answers the app's pack config ("is_support_home_manager", true by default).
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.thingpackconfig.PackConfig;

public final class FamilyConfigUtil {
    private static volatile Boolean supportHomeManager;

    private FamilyConfigUtil() {
    }

    public static boolean isSupportHomeManager() {
        Boolean support = supportHomeManager;
        return support != null ? support : PackConfig.staticValueBoolean("is_support_home_manager", true);
    }

    public static void setSupportHomeManager(boolean support) {
        supportHomeManager = support;
    }
}
