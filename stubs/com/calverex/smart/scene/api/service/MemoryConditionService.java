// Stand-in for the scene SDK's condition service. The cloud's catalogue of conditions and cities
// is absent: it offers no device, weather, security or extended conditions beyond the app's own,
// knows no city, and says so when one is asked for.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.ext.ExtendItem;

import java.util.ArrayList;
import java.util.List;

public class MemoryConditionService implements IConditionService {
    private static final String CITY_NOT_FOUND = "CITY_NOT_FOUND";

    @Override
    public void getConditionAll(long relationId, boolean showFahrenheit, String windSpeedUnit,
            IResultCallback<ConditionItemList> callback) {
        ConditionItemList list = new ConditionItemList();
        list.setDevConds(new ArrayList<>());
        list.setEnvConds(new ArrayList<>());
        list.setSecurityConds(new ArrayList<>());
        callback.onSuccess(list);
    }

    @Override
    public void getExtendConditionsV2(long relationId, String versionName,
            IResultCallback<ArrayList<ExtendItem>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getLocalCityAll(String countryCode, IResultCallback<List<LocationCity>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback) {
        callback.onError(CITY_NOT_FOUND, "no city " + cityId);
    }

    @Override
    public void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback) {
        callback.onError(CITY_NOT_FOUND, "no city at " + lon + "," + lat);
    }

    private volatile boolean locationPermitted;
    private volatile String lastLon;
    private volatile String lastLat;

    /** Keeps the last location report. */
    @Override
    public void reportPermissionAndLatlon(boolean permitted, String lon, String lat) {
        this.locationPermitted = permitted;
        this.lastLon = lon;
        this.lastLat = lat;
    }
}
