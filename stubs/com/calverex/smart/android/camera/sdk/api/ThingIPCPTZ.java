// Stand-in for the IPC SDK's PTZ controller: data points go out through the device handle's publish;
// the cruise window is kept in memory.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThingIPCPTZ implements IThingIPCPTZ {
    private final String devId;
    public String cruiseStart;
    public String cruiseEnd;

    public ThingIPCPTZ(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        String dps;
        try {
            dps = new JSONObject().put(dpCode, value).toString();
        } catch (JSONException e) {
            callback.onError("INVALID_DP", e.getMessage());
            return;
        }
        ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
    }

    @Override
    public void setCruiseTiming(String startTime, String endTime, IResultCallback callback) {
        cruiseStart = startTime;
        cruiseEnd = endTime;
        callback.onSuccess();
    }
}
