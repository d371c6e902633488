// Stand-in for the maker's Matter device plugin: hands out a device's fabric (sharing) manager.
package com.calverex.smart.sdk.api;

public interface IThingMatterDevicePlugin {
    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);

    IThingMatterFabricManager getFabricManager();

    IThingMatterDeviceConnectManager getMatterConnectManager();
}
