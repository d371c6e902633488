// Stand-in for the maker's SDK: one device's firmware upgrade service. Its firmware information
// comes from the cloud: ThingHomeSdk's instance answers a device the SDK holds with its product's
// modules; a query about any other device fails.
package com.calverex.smart.sdk.api;

import java.util.Map;

public interface IThingOTAService {
    default void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
        getFirmwareUpgradeInfo(null, callback);
    }

    default void getFirmwareUpgradeInfo(Map<String, String> params, IGetOtaInfoCallback callback) {
        callback.onFailure("NETWORK_ERROR", "no cloud is reachable");
    }

    /** Upgrades run from the cloud's firmware information, which no build has: nothing starts. */
    default void startFirmwareUpgrade(java.util.List<com.calverex.smart.android.device.bean.UpgradeInfoBean> upgrades) {
    }

    default void getUpgradeProgress(IOtaProgressCallback callback) {
        callback.onFailure("NETWORK_ERROR", "no cloud is reachable");
    }

    /** No upgrade runs, so the listener hears nothing. */
    default void registerDevOTAListener(IDevOTAListener listener) {
    }
}
