// Stand-in for the maker's dashboard weather service (found through the service registry): asked to
// fetch the weather again for a home's new place.
package com.calverex.smart.dashboard.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

public abstract class AbsWeatherDataService extends MicroService {
    public abstract void refreshWeather(double lat, double lon, IResultCallback callback);
}
