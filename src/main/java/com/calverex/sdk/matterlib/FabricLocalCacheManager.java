/*
 * Keeps a local cache of DeviceNodeBean records in MatterKeyValueStore, one entry per device under
 * the key DEVICE_NODE_KEY_PREFIX + devId, stored as fastjson text. Save methods serialize beans
 * and write them; getDeviceFabricNodes reads and parses the entries back; removeMatterNode deletes
 * one key. The shared instance comes from getInstance.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceNodeBean;

import java.util.ArrayList;
import java.util.Set;

public class FabricLocalCacheManager {

    public static final String TAG = "thing_matter FabricLocalCacheManager";

    public static final String DEVICE_NODE_KEY_PREFIX = "DEVICE_NODE_";

    /**
     * Returns only devices that have a non-empty cached entry, so the list can be shorter than
     * devIds and is empty when nothing is cached; a null devIds set throws when the loop starts.
     */
    public ArrayList<DeviceNodeBean> getDeviceFabricNodes(Set<String> devIds) {
        L.d(TAG, "getDeviceFabricNodes : " + devIds);
        ArrayList<DeviceNodeBean> deviceNodeBeans = new ArrayList<>();

        for (String devId : devIds) {
            String deviceNodeCache = MatterKeyValueStore.get(DEVICE_NODE_KEY_PREFIX + devId);
            if (!TextUtils.isEmpty(deviceNodeCache)) {
                deviceNodeBeans.add(JSON.parseObject(deviceNodeCache, DeviceNodeBean.class));
            }
        }
        L.d(TAG, "getDeviceFabricNodes deviceNodeBeans: " + deviceNodeBeans);
        return deviceNodeBeans;
    }

    /**
     * Each bean's devId decides its key, so a bean with a null devId is stored under
     * "DEVICE_NODE_null".
     */
    public void saveMatterNodes(ArrayList<DeviceNodeBean> deviceNodeBeans) {
        for (DeviceNodeBean deviceNodeBean : deviceNodeBeans) {
            MatterKeyValueStore.put(DEVICE_NODE_KEY_PREFIX + deviceNodeBean.devId, JSON.toJSONString(deviceNodeBean));
        }
        L.d(TAG, "saveMatterNodes : " + deviceNodeBeans);
    }
    public void saveMatterNode(DeviceNodeBean deviceNodeBean) {
        L.d(TAG, "saveMatterNode : " + deviceNodeBean);
        MatterKeyValueStore.put(DEVICE_NODE_KEY_PREFIX + deviceNodeBean.devId, JSON.toJSONString(deviceNodeBean));
    }

    public void removeMatterNode(String devId) {
        L.d(TAG, "remove matter nodes cache: " + devId);
        MatterKeyValueStore.remove(DEVICE_NODE_KEY_PREFIX + devId);
    }

    /**
     * The holder idiom builds INSTANCE when SingletonHolder is first used, which is the first
     * getInstance call unless INSTANCE is read directly.
     */
    public static class SingletonHolder {
        public static final FabricLocalCacheManager INSTANCE = new FabricLocalCacheManager();
    }

    public static FabricLocalCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
