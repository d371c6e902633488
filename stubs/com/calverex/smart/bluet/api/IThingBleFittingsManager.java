// Stand-in for the maker's BLE service plugin: the accessories (fittings) manager. Called members
// only.
package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBleFittingsManager {
    void deleteFittings(String devId, String fittingsId, String mac, IResultCallback callback);
}
