// Stand-in for the maker's app framework location manager: no location service is here, so the
// location it holds stays empty until one is set.
package com.calverex.stencil.location;

import android.content.Context;

import com.calverex.stencil.bean.location.LocationBean;

public final class ThingLocationManager {
    private static ThingLocationManager instance;
    private LocationBean location = new LocationBean();

    private ThingLocationManager() {
    }

    public static synchronized ThingLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThingLocationManager();
        }
        return instance;
    }

    public LocationBean getLocation() {
        return location;
    }
}
