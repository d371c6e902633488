package com.calverex.sensor.dataCenter.callback;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;

import java.util.Map;

/** Told the latest stored timestamp of each history as a data center sync goes on. */
public interface RequestDataCallback {
    void onLocalDataReady(Map<ThingSensorTemHumDBType, Long> latestTimestamps);

    void onCloudDataRequestSuccess(Map<ThingSensorTemHumDBType, Long> latestTimestamps);

    void onAllRequestSuccess(boolean isError, boolean isFullData, Map<ThingSensorTemHumDBType, Long> latestTimestamps);
}
