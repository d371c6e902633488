/*
 * Bridges device events and per-device managers for the common business layer. When the config
 * flag is on, the constructor registers one global device listener with the device plugin. That
 * listener's callbacks pass through a set of device ids that generateManager fills, and matching
 * events re-enter this object's own OnDeviceStatusListener methods, which fan out to every
 * registered listener. onDestroy unregisters the global listener and empties the set, and a later
 * generateManager call registers it again. The class also builds parse beans and keys from
 * DeviceBean, patches mesh dps from a local cache, and hands out BLE plugin objects through static
 * getters.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.utils.TangramSDKConfig;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceTool implements IClientTool<DeviceBean, OnDeviceStatusListener>, OnDeviceStatusListener {

    public static final String TAG = "DeviceTool";

    /**
     * Ids of devices whose global events are forwarded. Only generateManager adds to it, and only
     * when the global listener flag is on, so duplicates collapse and events for other ids are
     * dropped by the notify methods.
     */
    private Set<String> deviceDevListener = new HashSet();

    private IDevListener iDevListener = null;

    /**
     * Copy-on-write lets the fan-out loops iterate while listeners register or unregister from
     * other calls.
     */
    private List<OnDeviceStatusListener>  mOnDeviceStatusListenerList = new CopyOnWriteArrayList<>();

    private IThingDevicePlugin iThingDevicePlugin = null;

    /**
     * Static and reassigned by each static getter, so it holds the result of the most recent
     * plugin lookup.
     */
    private static IThingBlePlugin mThingBlePlugin = null;

    /**
     * Read once in the constructor, so later config changes are not seen by this instance.
     */
    private Boolean isOpenGlobalListener = false;

    public DeviceTool() {
        iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        isOpenGlobalListener = TangramSDKConfig.isOpenGlobalListener();
        // Runs after the plugin and flag are set, because registration reads both.
        initGloabDevListener();
    }

    private void initGloabDevListener() {
        if (!isOpenGlobalListener){
            L.d(TAG,"initGloabDevListener no config OpenGlobal Listener");
            return;
        }

        // Only dp, online-status and info updates are forwarded; the removal and network-status
        // callbacks do nothing.
        iDevListener = new IDevListener() {

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                notifyDpUpdate(devId,dpStr);
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                notifyStatusChanged(devId,online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                notifyDevInfoUpdate(devId);
            }
        };

        // Without the device plugin the listener object is still created, so iDevListener is
        // non-null even though it is registered nowhere.
        if (iThingDevicePlugin != null) {
            iThingDevicePlugin.getEventCenter().registerGlobalDevListener(iDevListener);
        }

    }

    private void notifyDevInfoUpdate(String devId) {
        // The id filter stops events for devices that have no generated manager, or were removed
        // through removeDevListener, from reaching subscribers; a match calls this class's own
        // onDevInfoUpdate, which fans out.
        boolean hasdevListener = deviceDevListener.contains(devId);
        L.d(TAG,"notifyDevInfoUpdate  "+devId +",hasdevListener:"+hasdevListener);
        if (hasdevListener) {
            onDevInfoUpdate(devId);
        }
    }

    private void notifyStatusChanged(String devId, boolean online) {
        boolean hasdevListener = deviceDevListener.contains(devId);
        L.d(TAG,"notifyStatusChanged  "+devId +",hasdevListener:"+hasdevListener);
        if (hasdevListener) {
            onStatusChanged(devId,online);
        }
    }

    private void notifyDpUpdate(String devId, String dpStr) {
        boolean hasdevListener = deviceDevListener.contains(devId);
        L.d(TAG,"notifyDpUpdate  "+devId +",hasdevListener:"+hasdevListener);
        if (hasdevListener) {
            onDpUpdate(devId,dpStr);
        }
    }

    /**
     * Looks the BLE plugin up on every call and returns null when it is not available, so callers
     * must check for null.
     */
    public static IThingBleManager getBleManager(){
        mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (mThingBlePlugin == null) {
            return null;
        } else {
            return mThingBlePlugin.getThingBleManager();
        }
    }

    /**
     * Same lookup as getBleManager, but returns the operator.
     */
    public static IThingBleOperator getBleOperator(){
        mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (mThingBlePlugin == null) {
            return null;
        } else {
            return mThingBlePlugin.getThingBleOperator();
        }
    }

    public void onDestroy(){
        // Acts only when a global listener was registered; setting it to null lets generateManager
        // register a fresh one later.
        if (iThingDevicePlugin != null && iDevListener != null){
            iThingDevicePlugin.getEventCenter().unRegisterGlobalDevListener(iDevListener);
            deviceDevListener.clear();
            iDevListener = null;
        }
    }


    @Override
    public void onDevInfoUpdate(String devId) {
        // Each registered listener receives the event in registration order.
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDpUpdate(devId,dpStr);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onStatusChanged(devId,online);
        }
    }

    public void removeDevListener(String id){
        // While no global listener is active, nothing is removed.
        if (iThingDevicePlugin == null || iDevListener == null){
            return;
        }
        deviceDevListener.remove(id);
    }


    @Override
    public ClientParseBean generateDeviceParseBean(DeviceBean deviceBean) {
        return new ClientParseBean(deviceBean.getProductBean(),deviceBean.getDps(),deviceBean.getDpName());
    }

    @Override
    public String generateKey(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    @Override
    public OperateAndStatusManager generateManager(DeviceBean deviceBean) {
        // With the flag on, the first manager created after onDestroy re-registers the global
        // listener. Adding the id lets that device's events pass the filter, and creating a
        // manager for the same id twice keeps a single entry.
        if (isOpenGlobalListener){
            if (iDevListener == null){
                initGloabDevListener();
            }
            deviceDevListener.add(deviceBean.getDevId());
        }
        return new OperateAndStatusWifiDevManager(deviceBean.getDevId(),this);
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null) {
            // The contains check stops a listener from being added twice and then receiving each
            // event twice.
            if (!mOnDeviceStatusListenerList.contains(listener)) {
                mOnDeviceStatusListenerList.add(listener);
            }
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null) {
            if (mOnDeviceStatusListenerList.contains(listener)) {
                mOnDeviceStatusListenerList.remove(listener);
            }
        }
    }

    @Override
    public void updateClientParseBean(IClientParseBean iClientParseBean,DeviceBean deviceBean) {
        // Only a BLE mesh device that is not SIG mesh Wi-Fi, is offline in the cloud and is online
        // locally reads its dps from the mesh cache. The cached map replaces the bean's own dps,
        // so the caller's bean changes too. If the cache returns null, the bean's existing dps are
        // used, just as in the else branch.
        if (deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi() && !deviceBean.isCloudOnline() && deviceBean.isLocalOnline()) {
            Map dps = getMeshDeviceCacheDps(deviceBean.getMeshId(), deviceBean.getNodeId());
            if (dps != null) {
                deviceBean.setDps(dps);
            }
            iClientParseBean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());

        }else {
            iClientParseBean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
        }

    }

    private Map<String, Object> getMeshDeviceCacheDps(String mMeshID, String mNodeID) {
        // Returns null when the mesh plugin is not available; otherwise returns whatever the cache
        // holds for this mesh id and node id.
        IThingBlueMeshPlugin iBlueMeshService = PluginManager.service(IThingBlueMeshPlugin.class);
        if (iBlueMeshService == null) {
            return null;
        }
        Map<String, Object> dps = iBlueMeshService.getMeshStatusInstance().getMeshDeviceCacheDps(mMeshID, mNodeID);
        return dps;
    }


}
