// Stand-in for the scene SDK's condition service: the phone's location permission and position,
// reported to the scene cloud for geofence conditions.
package com.calverex.smart.scene.api.service;

public interface IConditionService {
    void reportPermissionAndLatlon(boolean permitted, String lon, String lat);
}
