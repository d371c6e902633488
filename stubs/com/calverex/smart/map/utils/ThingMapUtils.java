// Stand-in for the maker's map utilities: geofences need a map plug-in (Google or Huawei maps)
// registered with the app.
package com.calverex.smart.map.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;

public final class ThingMapUtils {
    private ThingMapUtils() {
    }

    public static boolean checkIfHasGeoFence(Context context) {
        return MicroContext.findServiceByInterface(AbsGoogleMapService.class.getName()) != null
                || MicroContext.findServiceByInterface(AbsHWmapService.class.getName()) != null;
    }
}
