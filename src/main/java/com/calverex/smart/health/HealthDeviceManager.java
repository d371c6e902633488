/*
 * Keeps a singleton that, once started, watches the combined device list and picks devices in
 * local-data categories whose product id is not on the list returned by LocalPidManager. It
 * registers one shared device listener on each picked device and forwards its data-point updates
 * to HealthDataManager with that product's cached config. Membership in listenerMap decides
 * whether the local-processing listener holds back a device's dps. startService must run first,
 * because the device callbacks and registerTransferListener do nothing while serviceStarted is
 * false. stopService unregisters every device and clears the device maps, but keeps the
 * per-product caches.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDeviceManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static HealthDeviceManager instance;

    /**
     * Maps devId to the device instance whose listener is registered; a key here means that
     * device's data is handled locally.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>();

    /**
     * Maps productId to the config from getCategoryConfig, filled only on success and not cleared
     * by stopService, so a config fetched once is reused after a restart.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>();

    /**
     * Maps productId to the string from getLocalValidate; in this class it is read only as a
     * fetch-once guard.
     */
    private final HashMap<String, String> localValidateList = new HashMap<>();

    /**
     * Holds the local-category devices from the latest family list, keyed by devId and rebuilt on
     * every update.
     */
    private final HashMap<String, DeviceBean> bleList = new HashMap<>();

    /**
     * Written by startService and stopService and read in callbacks, so volatile makes a change
     * visible to those threads.
     */
    private volatile boolean serviceStarted;

    private HealthDeviceManager() {
        L.i("health_data_center", "HealthDeviceManager");
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static HealthDeviceManager getInstance() {
        if (instance == null) instance = new HealthDeviceManager();
        return instance;
    }

    /**
     * Runs only in a local country, where it turns on local data handling and deletes visitor
     * data.
     */
    private void init() {
        if (Utils.isLocalCountry()) {
            setDataLocalProcessing();
            HealthDataManager.deleteVisitor();
        }
    }

    private void getLocalCategoryList() {
        // Both callbacks call init, so local processing is set up whether the category list fetch
        // succeeds or fails.
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onFailure(String errorMessage) {
                init();
            }

            @Override
            public void onSuccess(LocalCategoryBean localCategoryBean) {
                init();
            }
        });
    }

    private final ThingCombineDeviceUpdateListener blueServiceListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onFamilyDeviceListUpdate(long homeId, List<DeviceBean> deviceBeans) {
            L.i("health_data_center", "onFamilyDeviceListUpdate size: " + deviceBeans.size());
            // Updates that arrive before startService or after stopService are dropped.
            if (!serviceStarted) {
                return;
            }
            if (!Utils.isLocalCountry()) {
                L.w("health_data_center", "===>>>> no LocalCountry");
                return;
            }
            // Cleared so that devices missing from this update are no longer considered.
            bleList.clear();
            List<String> productIdList = new ArrayList<>();
            for (DeviceBean deviceBean : deviceBeans) {
                if (Utils.isLocalDataCategory(deviceBean)) {
                    // On a duplicate devId the first bean is kept.
                    if (!bleList.containsKey(deviceBean.devId)) {
                        bleList.put(deviceBean.devId, deviceBean);
                    }
                    if (!productIdList.contains(deviceBean.productId)) {
                        productIdList.add(deviceBean.productId);
                    }
                }
            }
            if (bleList.size() == 0) {
                L.w("health_data_center", "bleList is 0");
                return;
            }
            // Products on the returned list are skipped. For example, with two watches of pid A
            // and a rope of pid B, a result of [B] registers both watches and skips the rope. The
            // lambda reads bleList when it runs, so it sees whatever the latest update left there.
            LocalPidManager.getInstance().getWhiteList(productIdList, list -> {
                for (Map.Entry<String, DeviceBean> entry : bleList.entrySet()) {
                    DeviceBean deviceBean = entry.getValue();
                    if (!list.contains(deviceBean.productId)) {
                        registerTransferListener(deviceBean);
                        // 在初始化之后获取一次DP
                        if (deviceBean.getProductBean().getCategory().equals("sb")) {
                            // The 300 ms delay lets the listener registered above take effect
                            // before one dp read; "sb" uses WatchDpManager, "ts" uses
                            // RopeDpManager, and other categories get no initial read.
                            ThreadEnv.io().executeDelay(() -> WatchDpManager.getDp(deviceBean.devId), 300L);
                        } else if (deviceBean.getProductBean().getCategory().equals("ts")) {
                            ThreadEnv.io().executeDelay(() -> RopeDpManager.getDp(deviceBean.devId), 300L);
                        }
                    }
                }
            });
        }

        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            L.d("health_data_center", "onDeviceAdd:" + deviceBean.getName() + ", devID:" + deviceBean.devId
                    + ", pid:" + deviceBean.productId);
            if (Utils.isLocalDataCategory(deviceBean)) {
                List<String> productIdList = new ArrayList<>();
                productIdList.add(deviceBean.productId);
                LocalPidManager.getInstance().getWhiteList(productIdList, list -> {
                    if (!list.contains(deviceBean.productId)) {
                        registerTransferListener(deviceBean);
                    }
                });
            }
        }

        @Override
        public void onDeviceDelete(String s) {
        }
    };

    public void startService() {
        L.i("health_data_center", "startService");
        BlueCommonService blueCommonService = (BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName());
        // The flag is set before the listener is registered, so the first family-list callback is
        // not dropped.
        serviceStarted = true;
        blueCommonService.registerCombineDeviceListener(blueServiceListener);
        getLocalCategoryList();
    }

    public void stopService() {
        L.i("health_data_center", "stopService");
        // Cleared first so that callbacks arriving during teardown are ignored.
        serviceStarted = false;
        BlueCommonService blueCommonService = (BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName());
        if (blueCommonService != null) {
            blueCommonService.unregisterCombineDeviceListener(blueServiceListener);
        }
        for (Map.Entry<String, IThingDevice> entry : listenerMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().unRegisterDevListener();
            }
        }
        // Once the map is empty, filterLocalProcessingData passes every device's dps through
        // unchanged.
        listenerMap.clear();
        bleList.clear();
        LocalPidManager.getInstance().clear();
    }

    private void registerTransferListener(DeviceBean deviceBean) {
        // Null beans and calls made while stopped are ignored.
        if (deviceBean == null || !serviceStarted) return;

        String id = deviceBean.devId;
        // A device already in the map keeps its existing instance, so the listener is never
        // registered twice.
        if (listenerMap.get(id) != null) {
            L.w("health_data_center", "listenerMap devId already exists");
            return;
        }

        L.i("health_data_center",
                "registerTransferListener name:" + deviceBean.getName() + ", devId: " + id + ", pid:" + deviceBean.productId);
        IThingDevice iDevice = ThingOSDevice.newDeviceInstance(id);
        // The device goes into the map before its listener is registered, so the local-processing
        // filter already covers it.
        listenerMap.put(id, iDevice);
        iDevice.registerDevListener(iDevListener);
        // Both fetches are per product, so a second device of the same product reuses the cached
        // results.
        getCategoryConfig(deviceBean.productId);
        getLocalValidate(deviceBean.productId);
    }

    private void getCategoryConfig(String productId) {
        // Only fetched when absent; a failure stores nothing, so the next registration of that
        // product tries again, and until then onDpUpdate gets a null config.
        if (localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onFailure(String errorMessage) {
                }

                @Override
                public void onSuccess(LocalConfigBean localConfigBean) {
                    localConfigList.put(productId, localConfigBean);
                    L.w("health_data_center", "localConfigList size:" + localConfigList.size());
                }
            });
        }
    }

    private void getLocalValidate(String productId) {
        // As with the config, a failed fetch leaves no entry and is retried on the next
        // registration.
        if (localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    localValidateList.put(productId, data);
                    L.w("health_data_center", "getLocalValidate size:" + localValidateList.size());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    // 数据本地处理，不上报云端
    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // Without a BLE manager the registration is skipped for this call.
        if (Utils.getBleManager() == null) {
            return;
        }
        Utils.getBleManager().registerDataLocalProcessingListener(localProcessingListener);
    }

    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public String filterLocalProcessingData(String devId, String dps) {
            // Returns null for a registered device so its dps are held back, and returns the
            // original dps for any other device.
            return listenerMap.containsKey(devId) ? null : dps;
        }

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            // Reports big data as processed locally only for devices in listenerMap.
            return listenerMap.containsKey(devId);
        }
    };

    /**
     * One instance serves every registered device, so devId tells the callbacks which device sent
     * the update.
     */
    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
            L.i("health_data_center", "onDevInfoUpdate: " + devId);
        }

        @Override
        public void onDpUpdate(String devId, DpsInfoBean deviceStatus) {
            if (deviceStatus != null) {
                L.i("health_data_center", "onDpUpdate" + JSON.toJSONString(deviceStatus));
                // Without a data instance the device bean cannot be found, so the update is
                // dropped.
                if (Utils.getDataInstance() == null) {
                    return;
                }

                DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    // The config comes from localConfigList and may be null if its fetch has not
                    // succeeded yet.
                    HealthDataManager.onDpUpdate(devId, deviceBean.getProductBean().getCategory(), deviceStatus,
                            localConfigList.get(deviceBean.productId));
                }
            }
        }

        @Override
        public void onRemoved(String devId) {
            // Unregisters and removes the device, so its dps pass through the local-processing
            // filter again.
            if (listenerMap.get(devId) != null) {
                IThingDevice iDevice = listenerMap.get(devId);
                if (iDevice != null) iDevice.unRegisterDevListener();
                listenerMap.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i("health_data_center", "online: " + online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i("health_data_center", "onNetworkStatusChanged status: " + status);
        }
    };
}
