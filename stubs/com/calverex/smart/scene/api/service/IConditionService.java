// Stand-in for the scene SDK's condition service: the conditions the cloud offers a home
// (device, weather, security, extended ones) and the cities weather conditions refer to.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.ext.ExtendItem;

import java.util.ArrayList;
import java.util.List;

public interface IConditionService {
    void getConditionAll(long relationId, boolean showFahrenheit, String windSpeedUnit,
            IResultCallback<ConditionItemList> callback);

    void getExtendConditionsV2(long relationId, String versionName,
            IResultCallback<ArrayList<ExtendItem>> callback);

    void getLocalCityAll(String countryCode, IResultCallback<List<LocationCity>> callback);

    void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback);

    void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback);

    /** Reports the phone's location permission and position for geofence conditions. */
    void reportPermissionAndLatlon(boolean permitted, String lon, String lat);
}
