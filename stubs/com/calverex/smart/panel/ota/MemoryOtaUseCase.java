// Stand-in for the maker's OTA module: the firmware-upgrade use case of a cloud that can't be
// reached. It answers each device's firmware check from the firmware put to it (as the cloud
// publishes it), marks an upgrade the app starts as running, and keeps the auto-upgrade switch
// and the local firmware cache in memory. No device is there to finish an upgrade.
package com.calverex.smart.panel.ota;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryOtaUseCase implements IOtaUseCase {
    private final Map<String, List<UpgradeInfoBean>> firmware = new ConcurrentHashMap<>();
    private final Map<String, Boolean> autoUpgrade = new ConcurrentHashMap<>();
    private final Map<String, IOtaStatusListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, FirmwareUpgradeInfoBean> localCache = new ConcurrentHashMap<>();

    /** The cloud's firmware for a device, as its firmware check answers. */
    public void putFirmwareList(String devId, List<UpgradeInfoBean> list) {
        firmware.put(devId, new ArrayList<>(list));
    }

    private List<UpgradeInfoBean> firmwareOf(String devId) {
        List<UpgradeInfoBean> list = firmware.get(devId);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public void checkDevsNewVersionInHome(String homeId, IThingDataCallback<HomeUpgradeStatus> callback) {
        int upgrading = 0;
        for (com.calverex.smart.home.sdk.bean.HomeBean home : com.calverex.smart.home.sdk.ThingHomeSdk.heldHomes()) {
            if (!String.valueOf(home.getHomeId()).equals(homeId) || home.getDeviceList() == null) continue;
            for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                for (UpgradeInfoBean bean : firmwareOf(device.getDevId())) {
                    if (bean.getUpgradeStatus() == 2) upgrading++;
                }
            }
        }
        HomeUpgradeStatus status = new HomeUpgradeStatus();
        status.setUpgradingSize(upgrading);
        callback.onSuccess(status);
    }

    @Override
    public void getDevListWithNewVersion(String homeId,
            IThingDataCallback<com.calverex.smart.device.ota.bean.UpgradeDevListBean> callback) {
        List<com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean> devices = new ArrayList<>();
        for (com.calverex.smart.home.sdk.bean.HomeBean home : com.calverex.smart.home.sdk.ThingHomeSdk.heldHomes()) {
            if (!String.valueOf(home.getHomeId()).equals(homeId) || home.getDeviceList() == null) continue;
            for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                List<UpgradeInfoBean> list = firmwareOf(device.getDevId());
                boolean hasNew = false;
                for (UpgradeInfoBean bean : list) {
                    if (bean.getUpgradeStatus() != 0) hasNew = true;
                }
                if (!hasNew) continue;
                com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean item =
                        new com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean();
                item.setDevId(device.getDevId());
                item.setName(device.getName());
                item.setUpgradeList(new ArrayList<>(list));
                devices.add(item);
            }
        }
        com.calverex.smart.device.ota.bean.UpgradeDevListBean result = new com.calverex.smart.device.ota.bean.UpgradeDevListBean();
        result.setStatus(true);
        result.setList(devices);
        callback.onSuccess(result);
    }

    @Override
    public IOtaLogicPlugin obtainOtaLogicPlugin(String devId) {
        return new Plugin(devId);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public ILocalConnectionOtaCache getLocalDevFirmwareCache() {
        return new ILocalConnectionOtaCache() {
            @Override
            public void saveCurrentVersion(String devId, String version, int channel) {
                FirmwareUpgradeInfoBean bean = localCache.computeIfAbsent(devId, k -> new FirmwareUpgradeInfoBean());
                bean.setCurrentVersion(version);
                bean.setType(channel);
            }

            @Override
            public void setFirmwareInfo(String devId, FirmwareUpgradeInfoBean versionBean) {
                if (versionBean != null) localCache.put(devId, versionBean);
            }

            @Override
            public FirmwareUpgradeInfoBean getFirmwareInfo(String devId) {
                return localCache.get(devId);
            }
        };
    }

    private final class Plugin implements IOtaLogicPlugin {
        private final String devId;

        Plugin(String devId) {
            this.devId = devId;
        }

        @Override
        public void setOtaStatusListener(IOtaStatusListener listener) {
            if (listener == null) listeners.remove(devId);
            else listeners.put(devId, listener);
        }

        @Override
        public void cancelWaking(int type, IResultCallback callback) {
            callback.onSuccess();
        }

        @Override
        public void checkBatchOta(IThingDataCallback<FirmwareCheckResult> callback) {
            // No group of devices to update together is known: the device updates alone.
            FirmwareCheckResult result = new FirmwareCheckResult();
            result.setSupportGroup(false);
            result.setUpgradeList(new ArrayList<>(firmwareOf(devId)));
            callback.onSuccess(result);
        }

        @Override
        public UpgradeInfoCheckResult checkSupportUpgrade(List<UpgradeInfoBean> upgradeInfoBeans) {
            return new UpgradeInfoCheckResult();
        }

        @Override
        public void continueUpgrade(boolean isContinue) {
        }

        @Override
        public void getFirmwareList(IThingDataCallback<List<UpgradeInfoBean>> callback) {
            callback.onSuccess(new ArrayList<>(firmwareOf(devId)));
        }

        @Override
        public void getLocalDevFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callback) {
            // No device answers over a local link here.
            callback.onError("DEVICE_NOT_CONNECTED", "no local link to " + devId);
        }

        @Override
        public void getAutoUpgradeStatus(IThingDataCallback<Boolean> callback) {
            callback.onSuccess(Boolean.TRUE.equals(autoUpgrade.get(devId)));
        }

        @Override
        public void getOtaProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callback) {
            ThingDevUpgradeStatusBean status = new ThingDevUpgradeStatusBean();
            status.setDevId(devId);
            for (UpgradeInfoBean bean : firmwareOf(devId)) {
                if (bean.getUpgradeStatus() == 2) {
                    status.setStatus(2);
                    status.setFirmwareType(bean.getType());
                }
            }
            callback.onSuccess(status);
        }

        @Override
        public void startUpgrade(List<UpgradeInfoBean> upgradeInfoBeans) {
            if (upgradeInfoBeans == null) return;
            for (UpgradeInfoBean bean : firmwareOf(devId)) {
                // Only firmware ready to install (status 1) starts; the device would report on.
                if (bean.getUpgradeStatus() != 1) continue;
                bean.setUpgradeStatus(2);
                ThingDevUpgradeStatusBean status = new ThingDevUpgradeStatusBean();
                status.setDevId(devId);
                status.setStatus(2);
                status.setFirmwareType(bean.getType());
                IOtaStatusListener listener = listeners.get(devId);
                if (listener != null) listener.onStatusChanged(2, bean.getType(), devId, status);
            }
        }

        @Override
        public void switchAutoUpgradeStatus(boolean isOpen, IResultCallback callback) {
            autoUpgrade.put(devId, isOpen);
            callback.onSuccess();
        }
    }
}
