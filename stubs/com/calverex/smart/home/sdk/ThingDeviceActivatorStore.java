// Stand-in for the maker's SDK pairing entry point. Pairing tokens and the list of devices that can
// be re-added nearby come from the maker's cloud, which no build reaches: a token request fails and
// no device is listed. A discovery run keeps its settings and state; no device answers it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import java.util.Collections;
import java.util.List;

final class ThingDeviceActivatorStore implements IThingDeviceActivator {
    @Override
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        callback.onFailure("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    @Override
    public IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder) {
        return new IThingActivator() {
            private boolean running;

            @Override
            public void start() {
                running = true;
            }

            @Override
            public void stop() {
                running = false;
            }

            @Override
            public void onDestroy() {
                running = false;
            }
        };
    }

    @Override
    public List<String> getSupportLightningActiveDevices(long homeId) {
        return Collections.emptyList();
    }
}
