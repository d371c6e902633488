// Stand-in for the maker's app config: this build is a release one.
package com.calverex.utilscore.config;

public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static boolean isDebug() {
        return false;
    }


    public static ThingRegionEnum getRegionType() {
        return ThingRegionEnum.INTERNATION;
    }
}
