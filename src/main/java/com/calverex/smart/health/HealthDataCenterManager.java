/*
 * Tracks health devices whose data is processed on the phone instead of in the cloud. startService
 * stores the mode, requests the local category list in cloud mode, registers
 * localProcessingListener with the BLE manager and calls HealthDataManager.deleteVisitor.
 * setBlueServiceListener takes each local-data device not yet tracked, creates a device instance
 * for it and registers iDevListener on it. It also fetches that product's category config and
 * validation result into per-product maps, in the background. DP updates then go to
 * HealthDataManager together with the cached config. onRemoved and stopService unregister the
 * listeners and clear the maps.
 */
package com.calverex.smart.health;

import app.device.TextAndConfigUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataCenterManager {
    /**
     * Created lazily by the synchronized getInstance and shared by all callers.
     */
    private static HealthDataCenterManager instance;
    /**
     * devId to the device instance that carries iDevListener; a key being present means the device
     * is registered and will be skipped by registerTransferListener.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap();
    /**
     * productId to category config, filled by getCategoryConfig's callback; until that succeeds,
     * lookups return null.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap();
    /**
     * Cloud mode until startService sets the mode; the BLE listener and registerTransferListener
     * both read this field.
     */
    private HealthDataCenterTypeEnum healthDataCenterTypeEnum = HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD;
    /**
     * Both methods ask Utils.isLocalDataDevice with the current mode, so a later startService with
     * another mode changes the answers of this already registered listener.
     */
    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override // com.calverex.smart.android.ble.api.OnDataLocalProcessingListener
        public String filterLocalProcessingData(String devId, String data) {
            // Local-data devices get null instead of the data. Other devices get data back
            // unchanged.
            if (Utils.isLocalDataDevice(devId, getHealthDataCenterTypeEnum(HealthDataCenterManager.this))) {
                return null;
            }
            return data;
        }

        @Override // com.calverex.smart.android.ble.api.OnDataLocalProcessingListener
        public boolean isBigDataLocalProcess(String devId) {
            return Utils.isLocalDataDevice(devId, getHealthDataCenterTypeEnum(HealthDataCenterManager.this));
        }
    };
    /**
     * One listener instance is registered on every tracked device; each callback tells the devices
     * apart by its devId argument.
     */
    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override // com.calverex.smart.sdk.api.IExtDevListener
        public void onDevInfoUpdate(String devId) {
            LogUtils.logInfoPair("onDevInfoUpdate: ", devId, "health_data_center");
        }

        @Override // com.calverex.smart.sdk.api.IExtDevListener
        public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
            // Updates with null DPs, with no data instance, or for devices it does not know are
            // dropped. The config may still be null if its fetch has not finished or has failed.
            if (dpsInfoBean != null) {
                L.i("health_data_center", "onDpUpdate=" + JSON.toJSONString(dpsInfoBean));
                if (Utils.getDataInstance() != null) {
                    DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                    if (deviceBean != null) {
                        HealthDataManager.onDpUpdate(devId, deviceBean.getProductBean().getCategory(), dpsInfoBean, (LocalConfigBean) getLocalConfigList(HealthDataCenterManager.this).get(deviceBean.productId));
                    }
                }
            }
        }

        @Override // com.calverex.smart.sdk.api.IExtDevListener
        public void onNetworkStatusChanged(String devId, boolean status) {
            LogUtils.logInfoFlag("onNetworkStatusChanged status: ", "health_data_center", status);
        }

        @Override // com.calverex.smart.sdk.api.IExtDevListener
        public void onRemoved(String devId) {
            // The device is unregistered and then removed from the map, so a later device list
            // that contains it again can register it anew.
            if (getListenerMap(HealthDataCenterManager.this).get(devId) != null) {
                IThingDevice iThingDevice = (IThingDevice) getListenerMap(HealthDataCenterManager.this).get(devId);
                if (iThingDevice != null) {
                    iThingDevice.unRegisterDevListener();
                }
                getListenerMap(HealthDataCenterManager.this).remove(devId);
            }
        }

        @Override // com.calverex.smart.sdk.api.IExtDevListener
        public void onStatusChanged(String devId, boolean online) {
            LogUtils.logInfoFlag("online: ", "health_data_center", online);
        }
    };
    private final HashMap<String, String> localValidateList = new HashMap<>();

    private HealthDataCenterManager() {
        L.i("health_data_center", "HealthDataCenterManager");
    }

    /**
     * Static accessors that the anonymous listeners use to reach this object's state; they return
     * the live maps themselves, not copies.
     */
    public static HealthDataCenterTypeEnum getHealthDataCenterTypeEnum(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.healthDataCenterTypeEnum;
    }

    public static HashMap getListenerMap(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.listenerMap;
    }

    public static HashMap getLocalConfigList(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.localConfigList;
    }

    public static HashMap getLocalValidateList(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.localValidateList;
    }

    /**
     * Only a stored result stops the fetch. Failures are ignored and leave the entry empty, so
     * registering another device of the same product tries again.
     */
    private void getCategoryConfig(final String productId) {
        if (this.localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override // com.calverex.smart.health.utils.LocalCategoryUtils.LocalCategoryConfigCallback
                public void onFailure(String message) {
                }

                @Override // com.calverex.smart.health.utils.LocalCategoryUtils.LocalCategoryConfigCallback
                public void onSuccess(LocalConfigBean localConfigBean) {
                    getLocalConfigList(HealthDataCenterManager.this).put(productId, localConfigBean);
                    L.w("health_data_center", "localConfigList size:" + getLocalConfigList(HealthDataCenterManager.this).size());
                }
            });
        }
    }

    public static synchronized HealthDataCenterManager getInstance() {
        if (instance == null) {
            instance = new HealthDataCenterManager();
        }
        return instance;
    }

    private void getLocalCategoryList() {
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override // com.calverex.smart.health.utils.LocalCategoryUtils.LocalCategoryCallback
            public void onFailure(String message) {
            }

            @Override // com.calverex.smart.health.utils.LocalCategoryUtils.LocalCategoryCallback
            public void onSuccess(LocalCategoryBean localCategoryBean) {
            }
        });
    }

    /**
     * Same pattern as getCategoryConfig: keyed by productId, errors ignored, and the returned
     * string stored in localValidateList.
     */
    private void getLocalValidate(final String productId) {
        if (this.localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override // com.calverex.smart.home.sdk.callback.IThingResultError
                public void onError(String errorCode, String errorMsg) {
                }

                @Override // com.calverex.smart.home.sdk.callback.IThingResultCallback
                public void onSuccess(String result) {
                    getLocalValidateList(HealthDataCenterManager.this).put(productId, result);
                    L.w("health_data_center", "getLocalValidate size:" + getLocalValidateList(HealthDataCenterManager.this).size());
                }
            });
        }
    }

    /**
     * Runs from startService after the mode is set, so the BLE listener answers with the new mode
     * from the start.
     */
    private void init() {
        setDataLocalProcessing();
        HealthDataManager.deleteVisitor();
    }

    /**
     * A null bean does nothing. Known devIds are logged and skipped, and devices that are not
     * local-data devices are skipped silently. Otherwise the device instance is stored before its
     * listener is registered, and the product's config and validation fetches begin.
     */
    private void registerTransferListener(DeviceBean deviceBean) {
        if (deviceBean != null) {
            String devId = deviceBean.devId;
            if (this.listenerMap.get(devId) != null) {
                L.w("health_data_center", "listenerMap devId already exists");
            } else if (Utils.isLocalDataDevice(devId, this.healthDataCenterTypeEnum)) {
                StringBuilder builderWithStrings = TextAndConfigUtils.newBuilderWithStrings("registerTransferListener: ", devId, ", category:");
                builderWithStrings.append(deviceBean.getProductBean().getCategory());
                builderWithStrings.append(", name:");
                builderWithStrings.append(deviceBean.getName());
                L.i("health_data_center", builderWithStrings.toString());
                IThingDevice newDeviceInstance = ThingOSDevice.newDeviceInstance(devId);
                this.listenerMap.put(devId, newDeviceInstance);
                newDeviceInstance.registerDevListener(this.iDevListener);
                getCategoryConfig(deviceBean.productId);
                getLocalValidate(deviceBean.productId);
            }
        }
    }

    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // Without a BLE manager nothing is registered; only another startService call tries again.
        if (Utils.getBleManager() != null) {
            Utils.getBleManager().registerDataLocalProcessingListener(this.localProcessingListener);
        }
    }

    public void setBlueServiceListener(List<DeviceBean> deviceList) {
        // deviceList must not be null. Null entries inside it are skipped by registerTransferListener.
        L.i("health_data_center", "onFamilyDeviceListUpdate size: " + deviceList.size());
        // Devices already in listenerMap are skipped, so lists that overlap are fine. Devices that
        // are missing from a later list stay registered.
        for (DeviceBean deviceBean : deviceList) {
            registerTransferListener(deviceBean);
        }
    }

    /**
     * Setting the mode before init matters: a list update that arrives afterwards is judged by the
     * new mode.
     */
    public void startService(HealthDataCenterTypeEnum typeEnum) {
        L.i("health_data_center", "startService");
        this.healthDataCenterTypeEnum = typeEnum;
        if (typeEnum == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD) {
            getLocalCategoryList();
        }
        init();
    }

    /**
     * Unregisters every tracked device and empties all three maps, so a later list update
     * registers devices and fetches product data again. The BLE processing listener and the mode
     * stay as they were.
     */
    public void stopService() {
        L.i("health_data_center", "stopService");
        for (Map.Entry<String, IThingDevice> entry : this.listenerMap.entrySet()) {
            // Null entries or device values are skipped, but the clear below still drops them.
            if (!(entry == null || entry.getValue() == null)) {
                entry.getValue().unRegisterDevListener();
            }
        }
        this.listenerMap.clear();
        this.localConfigList.clear();
        this.localValidateList.clear();
    }
}
