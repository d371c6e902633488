// Stand-in for the Matter SDK's Thread-to-Matter support: opening a Thread device to Matter and
// asking whether it may join both go through the device's gateway and the cloud, which no build
// reaches, so each call is answered with an error.
package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.api.IThingDataCallback;

public class MatterSupport {
    static final String ERROR_UNREACHABLE = "NETWORK_UNAVAILABLE";

    public void attachThreadDeviceToMatter(String devId, IThingDataCallback<String> callback) {
        callback.onError(ERROR_UNREACHABLE, "the device's gateway and the cloud are not reachable");
    }

    public void isThreadDeviceCanAttachedToMatter(String devId, IThingDataCallback<Boolean> callback) {
        callback.onError(ERROR_UNREACHABLE, "the cloud is not reachable");
    }
}
