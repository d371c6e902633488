/*
 * Fetches one home's local device list through HomeRepository, fills in defaults for missing
 * per-device fields, and keeps the result for later readers. run() starts the asynchronous fetch.
 * The success callback normalizes every device, stores the bean, and then calls finishRequest().
 * The failure callback only logs and calls finishRequest(), so the stored value is left unchanged.
 * get() returns the last stored bean, which stays null until a success callback has stored one.
 */
package com.calverex.sdk.home;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.calverex.sdk.home.bean.DeviceRespBeanEx;
import com.calverex.sdk.home.bean.ThingLocalDeviceListDataBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDeviceListRequest extends BaseRequest implements Runnable, Supplier<ThingLocalDeviceListDataBean> {
    public static final String TAG = "HomeLocalDeviceInfoRequest";
    public static final Object CACHE_KEY = "s_home_local_devicelist_data";
    public final long homeId;
    public HomeRepository repository;
    /**
     * Volatile so that a bean stored inside the repository callback is visible to any thread that
     * later calls get(). It is null until the first successful fetch.
     */
    @Nullable
    public volatile ThingLocalDeviceListDataBean deviceListData;

    public LocalDeviceListRequest(HomeRepository repository, long homeId) {
        this.repository = repository;
        this.homeId = homeId;
    }

    /**
     * This is the only writer of deviceListData. It returns the same bean it was given.
     */
    private ThingLocalDeviceListDataBean storeDeviceListData(ThingLocalDeviceListDataBean bean) {
        deviceListData = bean;
        return bean;
    }

    @Override
    public ThingLocalDeviceListDataBean get() {
        return deviceListData;
    }

    @Override
    public void run() {
        L.i(TAG, " run");
        // The result arrives asynchronously, so run() returns before the list is stored or the
        // request is finished.
        repository.getLocalDeviceList(homeId, new DataCallback<ThingLocalDeviceListDataBean>() {
            @Override
            public void onSuccess(ThingLocalDeviceListDataBean dataBean) {
                try {
                    L.d(TAG, "getHomeLocalDeviceList Success.");
                    List<DeviceRespBeanEx> deviceRespList = dataBean.getDeviceList();
                    // A null or empty device list skips normalization, but the bean is still
                    // stored below.
                    if (deviceRespList != null && deviceRespList.size() > 0) {
                        for (DeviceRespBeanEx deviceRespBeanEx : deviceRespList) {
                            Map<String, Object> metaMap = deviceRespBeanEx.getMeta();
                            // A device without meta gets a fresh map so updateMeta has a map to
                            // fill. setMeta then attaches that map, which is needed when the map
                            // was newly created.
                            if (metaMap == null) {
                                metaMap = new HashMap<>();
                            }
                            deviceRespBeanEx.updateMeta(metaMap, dataBean);
                            deviceRespBeanEx.setMeta(metaMap);
                            // If a device has no data-point info, it gets an empty module: max
                            // time 0 and empty name, value and time maps, so later readers do not
                            // see null.
                            if (deviceRespBeanEx.getDataPointInfo() == null) {
                                DeviceRespBean.DataPointModule dp = new DeviceRespBean.DataPointModule();
                                dp.setDpMaxTime(0);
                                dp.setDpName(new HashMap<>());
                                dp.setDps(new HashMap<>());
                                dp.setDpsTime(new HashMap<>());
                                deviceRespBeanEx.setDataPointInfo(dp);
                            }
                            // If a device has no communication info, it gets one mode with type 0
                            // and pv "5". Its communication node is set to the device's own id.
                            if (deviceRespBeanEx.getCommunication() == null) {
                                DeviceRespBean.CommunicationModule communicationModule = new DeviceRespBean.CommunicationModule();
                                DeviceRespBean.CommunicationModuleT t = new DeviceRespBean.CommunicationModuleT();
                                t.setType(0);
                                t.setPv("5");
                                List<DeviceRespBean.CommunicationModuleT> communicationModes = new ArrayList<>();
                                communicationModes.add(t);
                                communicationModule.setCommunicationNode(deviceRespBeanEx.getDevId());
                                communicationModule.setCommunicationModes(communicationModes);
                                deviceRespBeanEx.setCommunication(communicationModule);
                            }
                        }
                        // The devices were changed in place; the same list is set back on the
                        // bean.
                        dataBean.setDeviceList(deviceRespList);
                    }
                    storeDeviceListData(dataBean);
                } catch (Throwable e) {
                    // Any throwable during normalization is logged, and the bean is then not
                    // stored, so get() keeps its previous value.
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    // Runs in finally, so the request is finished even when normalization throws.
                    finishRequest();
                }
            }

            @Override
            public void onFailure(String errorCode, String error) {
                try {
                    L.e(TAG, "getHomeLocalDeviceList error. errCode: " + errorCode + ", errMsg: " + error);
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    // Failure also finishes the request, and deviceListData is left as it was.
                    finishRequest();
                }
            }
        });
    }
}
