// Stand-in for the maker's OTA module: firmware-upgrade queries for the devices of a home.
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.sdk.api.IThingDataCallback;

public interface IOtaUseCase {
    void checkDevsNewVersionInHome(String homeId, IThingDataCallback<HomeUpgradeStatus> callback);

    /** The devices of a home that have new firmware, with their firmware. */
    void getDevListWithNewVersion(String homeId,
            IThingDataCallback<com.calverex.smart.device.ota.bean.UpgradeDevListBean> callback);

    /** The upgrade logic of one device. */
    IOtaLogicPlugin obtainOtaLogicPlugin(String devId);

    void onDestroy();

    ILocalConnectionOtaCache getLocalDevFirmwareCache();
}
