// Stand-in for the maker's framework start-up holder SmartInitializer: whether the app runs as a debug build.
package com.calverex.smart.api;

public class SmartInitializer {
    public static boolean isDebug = false;
}
