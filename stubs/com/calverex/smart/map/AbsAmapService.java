// Stand-in for the maker's map plug-in service of Amap (mainland China); registered when that plug-in is present.
package com.calverex.smart.map;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;

import java.util.List;

public abstract class AbsAmapService extends MicroService {
    /** Reverse-geocodes the points; the addresses go to the listener. */
    public abstract void getLocationAddress(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener);
}
