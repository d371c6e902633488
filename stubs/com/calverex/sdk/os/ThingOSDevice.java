// Stand-in for the maker's SDK device entry point. What a gateway takes is known to the maker's
// cloud only, which no build reaches: that lookup fails.
package com.calverex.sdk.os;

public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    public static IThingDeviceOperator getDeviceOperator() {
        return (uuids, callback) -> callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }
}
