/*
 * Decides whether a map and geofencing can be offered, based on which map service is registered,
 * the Huawei build flag, and whether the app manifest declares non-empty meta-data API keys.
 * Meta-data names are either given literally or decoded from Base64 constants before lookup.
 */
package com.calverex.smart.map.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingMapUtils {

    /**
     * Public and non-final, so it can be reassigned at runtime; checkAmapKey returns false when it
     * is empty.
     */
    public static String BASE_AMAP_KEY = "Y29tLmFtYXAuYXBpLnYyLmFwaWtleQ";

    public static String BASE_GOOGLE_MAP_KEY = "Y29tLmdvb2dsZS5hbmRyb2lkLmdlby5BUElfS0VZ";

    /**
     * Base64解码
     */
    public static String base64Decoded(String result) {
        // Decodes with URL_SAFE flags and the platform default charset; on a decode failure the
        // input is returned unchanged rather than null.
        String strResult = result;
        try {
            byte[] keyByte = Base64.decode(result, Base64.URL_SAFE);
            return new String(keyByte);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("checkAmapKey", "base_amap_key: " + strResult);
        }
        return strResult;
    }

    public static boolean checkAmapKey() {
        if (TextUtils.isEmpty(BASE_AMAP_KEY)) {
            return false;
        }

        // The decoded text is used as a meta-data name, and the check passes only if the manifest
        // holds a non-empty string under it.
        String metaKey = base64Decoded(BASE_AMAP_KEY);

        if (!TextUtils.isEmpty(metaKey)) {
            return !TextUtils.isEmpty(getMetaString(metaKey));
        }

        return false;
    }

    public static boolean checkGoogleMapKey() {
        return !TextUtils.isEmpty(getMetaString("com.google.android.geo.API_KEY"));
    }

    /**
     * hms包直接返回true，
     * 否则判定是否配置了BASE_GOOGLE_MAP_KEY对应的meta-data
     */
    public static boolean checkIfHasGeoFence(Context context) {
        boolean isHuawei = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        BleManagerCallbackHelper.logBoolean("ThingMapUtils checkIfHasGeoFence is_hw_pkg:", "hw_map", isHuawei);
        if (isHuawei) {
            return true;
        } else {
            // Unlike checkAmapKey, this lookup uses the caller's context rather than the SDK
            // application.
            String metaKey = base64Decoded(BASE_GOOGLE_MAP_KEY);
            final String geoApiKey = ThingMapUtils.getMetaString(metaKey, context);
            final boolean isSupportGoogleGeofence = !TextUtils.isEmpty(geoApiKey);
            if (isSupportGoogleGeofence) {
                L.d("hw_map", "ThingMapUtils is support google geofence");
                return true;
            }
        }
        return false;
    }

    public static boolean checkIfHasMap() {
        boolean is_hw_pkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        // On a Huawei build the result depends only on whether the Huawei map service is
        // registered.
        if (is_hw_pkg) {
            AbsHWmapService check_map_service = (AbsHWmapService) MicroContext.findServiceByInterface(AbsHWmapService.class.getName());
            return check_map_service != null;
        } else {
            AbsGoogleMapService check_map_service = (AbsGoogleMapService) MicroContext.findServiceByInterface(AbsGoogleMapService.class.getName());
            // A registered Google service takes precedence: its key check decides the result and
            // the Amap service is never consulted.
            if (check_map_service != null) {
                return checkGoogleMapKey();
            }

            AbsAmapService check_amap_service = (AbsAmapService) MicroContext.findServiceByInterface(AbsAmapService.class.getName());
            if (check_amap_service != null) {
                return checkAmapKey();
            }

            return false;
        }
    }

    /**
     * 获取指定的meta字符串
     */
    private static String getMetaString(String key) {
        try {
            PackageManager pm = ThingBaseSdk.getApplication().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ThingBaseSdk.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for an absent key, and a missing metaData bundle throws,
            // which the generic catch turns into an empty string.
            return applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMetaString(String key, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
