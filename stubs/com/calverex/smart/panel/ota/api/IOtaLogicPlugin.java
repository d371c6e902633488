// Stand-in for the maker's OTA module: the upgrade logic of one device (its firmware list, the
// upgrade and its progress, the automatic upgrade switch). Called members only.
package com.calverex.smart.panel.ota.api;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

public interface IOtaLogicPlugin {
    void setOtaStatusListener(IOtaStatusListener listener);

    void cancelWaking(int type, IResultCallback callback);

    void checkBatchOta(IThingDataCallback<FirmwareCheckResult> callback);

    UpgradeInfoCheckResult checkSupportUpgrade(List<UpgradeInfoBean> upgradeInfoBeans);

    void continueUpgrade(boolean isContinue);

    void getFirmwareList(IThingDataCallback<List<UpgradeInfoBean>> callback);

    /** The firmware the device itself reports over a local link. */
    void getLocalDevFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getAutoUpgradeStatus(IThingDataCallback<Boolean> callback);

    void getOtaProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callback);

    void startUpgrade(List<UpgradeInfoBean> upgradeInfoBeans);

    void switchAutoUpgradeStatus(boolean isOpen, IResultCallback callback);
}
