// Stand-in for the maker's Matter multi-fabric device: the apps (fabrics) a Matter device is
// shared with.
package com.calverex.smart.sdk.api;

public interface IThingMatterMultipleFabricDevice {
    /** Takes the fabric of that index off the device; told the index removed. */
    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    void onDestroy();
}
