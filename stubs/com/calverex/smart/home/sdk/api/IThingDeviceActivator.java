// Stand-in for the maker's SDK pairing entry point.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import java.util.List;

public interface IThingDeviceActivator {
    void getActivatorToken(long homeId, IThingActivatorGetToken callback);

    IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder);

    /** Ids of the home's devices that can be re-added nearby without a token. */
    List<String> getSupportLightningActiveDevices(long homeId);

    /** A finder and configurer of a router's broadband link on the local network. */
    com.calverex.smart.sdk.api.IThingSmartBroadbandActivator newBroadbandActivator();

    /**
     * A camera pairing run by QR code. The code's address comes from the maker's cloud, which no
     * build reaches: making it fails.
     */
    default com.calverex.smart.sdk.api.IThingCameraDevActivator newCameraDevActivator(
            com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder builder) {
        return () -> builder.getListener().onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }
}
