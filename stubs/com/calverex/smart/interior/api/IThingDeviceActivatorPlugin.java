// Stand-in for the maker's SDK pairing plug-in: hands out the device activator.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;

public interface IThingDeviceActivatorPlugin {
    IThingDeviceActivator getActivatorInstance();

    default com.calverex.smart.home.sdk.api.IThingActivatorManager getActivator() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getActivator();
    }
}
