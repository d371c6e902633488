// Stand-in for the maker's map callback: the addresses a reverse geocoding found.
package com.calverex.smart.map.callback;

import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

public interface OnThingGeocodeSearchListener {
    void onThingRegeocodeSearched(List<ThingLatLonAddress> addresses);
}
