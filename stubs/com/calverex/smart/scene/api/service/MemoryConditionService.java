// Stand-in for the scene SDK's condition service: keeps the last location report in memory.
package com.calverex.smart.scene.api.service;

public class MemoryConditionService implements IConditionService {
    private volatile boolean permitted;
    private volatile String lon;
    private volatile String lat;

    @Override
    public void reportPermissionAndLatlon(boolean permitted, String lon, String lat) {
        this.permitted = permitted;
        this.lon = lon;
        this.lat = lat;
    }

    public boolean isPermitted() { return permitted; }
    public String getLon() { return lon; }
    public String getLat() { return lat; }
}
