// Stand-in for the maker's app config: the region an app build is made for.
package com.calverex.utilscore.config;

public enum ThingRegionEnum {
    CHINA("CN"),
    INTERNATION("INT");

    /** The region's code, as a build names it. */
    public final String value;

    ThingRegionEnum(String value) {
        this.value = value;
    }
}
