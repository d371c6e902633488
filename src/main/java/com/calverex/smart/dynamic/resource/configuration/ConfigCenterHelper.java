/*
 * Holds a fixed list of resource entry names and reports whether a name is on it by exact,
 * case-sensitive match; a null name gives false.
 */
package com.calverex.smart.dynamic.resource.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigCenterHelper {
    /**
     * Filled once in the static initializer and not changed afterwards.
     */
    private static final List<String> STRING_KEY_WHITE_LIST = new ArrayList<>();

    static {
        STRING_KEY_WHITE_LIST.add("languageBucket");
        STRING_KEY_WHITE_LIST.add("tangram_namespace");
        STRING_KEY_WHITE_LIST.add("config_inputEventCompatProcessorOverrideClassName");
        STRING_KEY_WHITE_LIST.add("config_icon_mask");
        STRING_KEY_WHITE_LIST.add("config_recentsComponentName");
        STRING_KEY_WHITE_LIST.add("home_device_recom_count");
        STRING_KEY_WHITE_LIST.add("nav_title");
        STRING_KEY_WHITE_LIST.add("mini_app_experience_jssdk");
    }

    public static boolean ignoreKeyEntryName(String entryName) {
        return STRING_KEY_WHITE_LIST.contains(entryName);
    }
}
