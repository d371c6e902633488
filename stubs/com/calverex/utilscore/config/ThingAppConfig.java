// Stand-in for the maker's app config: this build is an international one.
package com.calverex.utilscore.config;

public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static ThingRegionEnum getRegionType() {
        return ThingRegionEnum.INTERNATION;
    }
}
