/*
 * Reads panel launch parameters by fixed string keys, either from an Activity's launch Intent
 * extras or from a Bundle. Where both overloads exist they use the same keys, so both sources
 * decode the same way. Each reader that is given a null source returns a default: null for strings
 * and UiInfo, 0 for the language timestamp, false for flags, -1 for the group id and an empty
 * string for the required id. UiInfo is carried as a JSON string and parsed with fastjson.
 */
package com.calverex.smart.panel.base.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.UiInfo;

public class PanelActivityParameterUtil {

    @Nullable
    public static String getPanelDeviceID(Activity activity) {
        // The key devId must match the one the launcher put into the Intent; the Bundle overload
        // further down reads the same key.
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }


    @Nullable
    public static String getUIID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    @Nullable
    public static String getProductId(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("productId") : null;
    }

    @Nullable
    public static String getUIPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    @Nullable
    public static String getUIVersion(Activity activity) {
        // The key is spelled uiVERSION with exactly this casing, and extras keys are
        // case-sensitive, so uiVersion would not match.
        return activity != null ? activity.getIntent().getStringExtra("uiVERSION") : null;
    }


    @Nullable
    public static long getLangTimestamp(Activity activity) {
        // Returns 0 both when activity is null and when the extra is absent, so callers cannot
        // tell these two cases apart.
        return activity != null ? activity.getIntent().getLongExtra("lang_timestamp", 0L) : 0L;
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    public static boolean isNeedCamera(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }

    public static boolean isShareData(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static boolean isVDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    /**
     * Ignores its argument and returns false for every activity.
     */
    public static boolean isSplit(Activity activity) {
        return false;
    }

    @Nullable
    public static String getRequiredId(Bundle bundle) {
        // A null bundle yields an empty string, but a non-null bundle without the key yields null
        // from Bundle.getString, so callers should check for both.
        return bundle != null ? bundle.getString("panel_required_id") : "";
    }

    public static long getGroupId(Activity activity) {
        // -1 means no group. It is returned when activity is null or the intent has no
        // extra_group_id, and the Bundle overload below uses the same value.
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1;
    }

    public static long getGroupId(Bundle bundle) {
        return bundle != null ? bundle.getLong("extra_group_id", -1) : -1;
    }

    @Nullable
    public static UiInfo getUiInfo(Activity activity) {
        // The uiInfo extra holds UiInfo serialized as JSON. A missing or empty string returns null
        // without parsing, while a non-empty one goes straight to JSON.parseObject with no catch
        // here, so a parse failure reaches the caller.
        String uiInfoStr = activity != null ? activity.getIntent().getStringExtra("uiInfo") : null;
        if (!TextUtils.isEmpty(uiInfoStr)) {
            return JSON.parseObject(uiInfoStr, UiInfo.class);
        } else {
            return null;
        }
    }


    @Nullable
    public static String getPanelDeviceID(Bundle bundle) {
        return bundle != null ? bundle.getString("devId") : null;
    }


    @Nullable
    public static String getUIID(Bundle bundle) {
        return bundle != null ? bundle.getString("uiid") : null;
    }

    @Nullable
    public static String getProductId(Bundle bundle) {
        return bundle != null ? bundle.getString("productId") : null;
    }

    @Nullable
    public static String getUIPath(Bundle bundle) {
        return bundle != null ? bundle.getString("uiPath") : null;
    }

    @Nullable
    public static String getUIVersion(Bundle bundle) {
        return bundle != null ? bundle.getString("uiVERSION") : null;
    }


    @Nullable
    public static long getLangTimestamp(Bundle bundle) {
        return bundle != null ? bundle.getLong("lang_timestamp", 0L) : 0L;
    }

    public static boolean isDebug(Bundle bundle) {
        return bundle != null ? bundle.getBoolean("debug", false) : false;
    }

    public static boolean isVDevice(Bundle bundle) {
        return bundle != null ? bundle.getBoolean("isVDevice", false) : false;
    }

    @Nullable
    public static UiInfo getUiInfo(Bundle bundle) {
        // Same decoding as the Activity overload: an empty or absent uiInfo string gives null, and
        // any other string is parsed by fastjson.
        String uiInfoStr = bundle != null ? bundle.getString("uiInfo") : null;
        if (!TextUtils.isEmpty(uiInfoStr)) {
            return JSON.parseObject(uiInfoStr, UiInfo.class);
        } else {
            return null;
        }
    }

    @Nullable
    public static String getBLEUUID(Activity activity) {
        // Reads the ble_address extra; the result is null when activity is null or the extra is
        // absent.
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }
}
