/*
 * Reverse-geocodes a list of points into addresses, choosing a map service by account region and
 * build configuration, and reports through the given listener. Foreign accounts use the Huawei
 * service when the pack config flag is_huawei_pkg is true, and the Google service otherwise. Other
 * accounts use the Amap service. If no Amap service is registered, the listener is called with a
 * single placeholder result. Services are looked up through MicroServiceManager on every call.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.List;

public class ThingGeocodeSearch {
    private static final String TAG = "ThingGeocodeSearch";

    public ThingGeocodeSearch() {
    }

    public void getThingLocationAddress(Activity activity, final List<ThingLatLonPoint> pointList, OnThingGeocodeSearchListener listener) {
        // The Amap lookup runs before the region check, so it happens even on the foreign-account
        // paths, where its result is not used.
        AbsAmapService absAmapService = (AbsAmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        if (ThingBaseSdk.isForeignAccount()) {
            // The flag defaults to false, so a build without that config value goes to Google.
            boolean isHuaweiPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
            if (isHuaweiPkg) {
                // 华为版本
                L.d(TAG, "use huawei and getHuaweiLocationAddress");
                getHuaweiLocationAddress(activity, pointList, listener);
                return;
            }
            // 国际版本
            getGoogleLocationAddress(activity, pointList, listener);
            return;
        }

        if (absAmapService != null) {
            absAmapService.getLocationAddress(activity, pointList, listener);
        } else {
            // The fallback always holds exactly one entry with empty address texts, however many
            // points were passed. Example: two points give one entry carrying the first point's
            // latitude and longitude.
            List<ThingLatLonAddress> addressList = new ArrayList<>();
            ThingLatLonAddress latLonAddress = new ThingLatLonAddress();
            latLonAddress.address = "";
            latLonAddress.subAddress = "";
            if (pointList != null && pointList.size() > 0) {
                latLonAddress.latitude = pointList.get(0).latitude;
                latLonAddress.longitude = pointList.get(0).longitude;
            } else {
                // A null or empty point list still produces one entry, placed at 0, 0.
                latLonAddress.latitude = 0;
                latLonAddress.longitude = 0;
            }
            addressList.add(latLonAddress);
            listener.onThingRegeocodeSearched(addressList);
        }
    }

    // 华为版本使用华为逆地址解析
    private void getHuaweiLocationAddress(Activity activity, final List<ThingLatLonPoint> pointList, OnThingGeocodeSearchListener listener) {
        AbsHWmapService hwMapService = (AbsHWmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsHWmapService.class.getName());
        // If no Huawei service is registered, nothing is passed to the listener and no result is
        // reported.
        if (hwMapService != null) {
            hwMapService.getLocationAddress(activity, pointList, listener);
        }
    }

    // 国际版本使用Google逆地址解析
    public void getGoogleLocationAddress(Activity activity, final List<ThingLatLonPoint> pointList, OnThingGeocodeSearchListener listener) {
        AbsGoogleMapService googleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
        // The same applies here: without a registered Google service, the listener receives
        // nothing.
        if (googleMapService != null) {
            googleMapService.getLocationAddress(activity, pointList, listener);
        }
    }
}
