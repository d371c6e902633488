// Stand-in for the maker's BLE service plugin. Deleting an accessory goes through the cloud, which
// this build can't reach: the delete fails.
package com.calverex.smart.bluet.api;

public interface IThingBlueServicePlugin {
    IThingBleFittingsManager getBleFittingsManager();

    IThingBlueServicePlugin NO_CLOUD = () -> (devId, fittingsId, mac, callback) ->
            callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
}
