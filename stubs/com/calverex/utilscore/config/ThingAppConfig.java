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

    /** Whether the app shows Chinese, by the default locale. */
    public static boolean isChineseLang() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }
}
