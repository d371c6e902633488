// Stand-in for the maker's SDK: the bridge to a private ("cube") cloud, registered as a service
// where the app runs against one. Called members only.
package com.calverex.sdk.api;

public interface IThingCubeHttpBridge {
    IThingCubeHybridUtils thingCubeHybridUtils();

    /** Tells the ids of devices and groups held in the private cloud. */
    interface IThingCubeHybridUtils {
        boolean isCubeDevId(String id);
    }
}
