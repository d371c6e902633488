/*
 * Builds theme color entries from a power-code JSON object and merges them into a theme color map.
 * A key ending in "_app", or in dark mode "_app_dark", names a target theme key, and the color
 * stored under the same key without that suffix supplies its value. Each target gets an rgba()
 * string from hexToRgba and one entry per alpha type from putAlphaColors. replaceDarkColors
 * collects all entries in a fresh map and copies them into the caller's map at the end.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

import android.text.TextUtils;


import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.theme.MiniThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class AppThemeReplaceUtil {
    /**
     * Adds one entry per AlphaType, named key plus "-" plus the constant's name, holding the value
     * the adapter derives for that alpha.
     */
    public static void putAlphaColors(String key, int configColor, HashMap hashMap, IThemeAdapter iThemeAdapter) {
        for (AlphaType alphaType : AlphaType.values()) {
            hashMap.put(key + "-" + alphaType.name(), iThemeAdapter.getAlphaValueForConfigColorForRGBA(alphaType, configColor));
        }
    }

    public static String hexToRgba(String configColor) {
        String rgba = "";
        // Expects one leading character, normally '#', followed by six hex digits; shorter input
        // is logged and yields an empty string, and characters past the seventh are ignored.
        if (configColor == null || configColor.length() < 7) {
            CommonUtils.logGzlWithThrowable("Invalid hex color: ", configColor, "AppThemeReplaceUtil", null);
            return rgba;
        }
        // For example, "#FF8000" gives r=255, g=128 and b=0, and the result is
        // "rgba(255,128,0,1.0)"; alpha is always 1.0.
        int r = Integer.parseInt(configColor.substring(1, 3), 16);
        int g = Integer.parseInt(configColor.substring(3, 5), 16);
        int b = Integer.parseInt(configColor.substring(5, 7), 16);
        return String.format("rgba(%d,%d,%d,1.0)", new Object[]{r, g, b});
    }

    public static void replaceLightColors(JSONObject powerCode, HashMap hashMap, IThemeAdapter iThemeAdapter) {
        for (String keyWithApp : powerCode.keySet()) {
            if (keyWithApp.endsWith("_app")) {
                String key = powerCode.getString(keyWithApp);
                // Strips the four-character "_app" suffix: given
                // {"primary":"#FF8000","primary_app":"themePrimary"}, the entry "themePrimary"
                // gets the rgba form of "#FF8000". Keys ending in "_app_dark" don't match here.
                String originalKey = keyWithApp.substring(0, keyWithApp.length() - 4);
                String value = powerCode.getString(originalKey);
                GZLLog.logInfo("AppThemeReplaceUtil", "replaceLightColor originalKey -- value: " + value);
                if (!TextUtils.isEmpty(value)) {
                    hashMap.put(key, hexToRgba(value));
                    String re = value.startsWith("#") ? value.substring(1) : value;
                    // The color is parsed as a long and narrowed to int, keeping its low 32 bits.
                    putAlphaColors(key, (int) Long.parseLong(re, 16), hashMap, iThemeAdapter);
                }
            }
        }
    }

    public static void replaceDarkColors(Map themeColors, JSONObject darkPowerCode, MiniThemeAdapter miniThemeAdapter) {
        HashMap hashMap = new HashMap();
        if (darkPowerCode.containsKey("powerCode")) {
            JSONObject powerCode = darkPowerCode.getJSONObject("powerCode");
            if (miniThemeAdapter.isAppCurrentDark()) {
                // Light entries are written first, so a dark entry put later overwrites any target
                // key that both share.
                replaceLightColors(powerCode, hashMap, miniThemeAdapter);
                for (String key : powerCode.keySet()) {
                    GZLLog.logDebug("AppThemeReplaceUtil", "replaceDarkColor key: " + key);
                    if (key.endsWith("_app_dark")) {
                        String newKey = powerCode.getString(key);
                        GZLLog.logDebug("AppThemeReplaceUtil", "replaceDarkColor newKey: " + newKey);
                        // Strips the nine-character "_app_dark" suffix to find the key that holds
                        // the source color.
                        String originalKey = key.substring(0, key.length() - 9);
                        GZLLog.logDebug("AppThemeReplaceUtil", "replaceDarkColor originalKey: " + originalKey);
                        String colorValue = powerCode.getString(originalKey);
                        GZLLog.logInfo("AppThemeReplaceUtil", "replaceDarkColor originalKey -- value: " + colorValue);
                        if (!TextUtils.isEmpty(colorValue)) {
                            hashMap.put(newKey, hexToRgba(colorValue));
                            String re = colorValue.startsWith("#") ? colorValue.substring(1) : colorValue;
                            putAlphaColors(newKey, (int) Long.parseLong(re, 16), hashMap, miniThemeAdapter);
                        }
                    }
                }
            } else {
                replaceLightColors(powerCode, hashMap, miniThemeAdapter);
            }
        }
        // These entries replace any existing values in the caller's map; without a "powerCode" key
        // the map is left unchanged.
        if (!hashMap.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                themeColors.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
