// Stand-in for the maker's OTA module: the firmware state kept on the phone for devices upgraded
// over a local connection.
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;

public interface ILocalConnectionOtaCache {
    void saveCurrentVersion(String devId, String version, int channel);

    void setFirmwareInfo(String devId, FirmwareUpgradeInfoBean versionBean);

    FirmwareUpgradeInfoBean getFirmwareInfo(String devId);
}
