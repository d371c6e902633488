// Stand-in for the maker's app config: the region an app build is made for.
package com.calverex.utilscore.config;

public enum ThingRegionEnum {
    CHINA,
    INTERNATION
}
