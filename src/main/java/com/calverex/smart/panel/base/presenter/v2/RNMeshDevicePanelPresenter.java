/*
 * Connects a React Native device panel to a Bluetooth mesh device, covering both its "thing mesh"
 * and sig mesh variants. initDevice registers one listener on the device, queries its status, and,
 * for thing mesh, creates a handler that delays offline notices. Device updates flow through the
 * listener and publishDpsToPanel to the panel manager. Panel commands enter through send, which
 * picks one of three publish paths by device type. The isThingMesh, isAlreadyRequestStatus and
 * mHandler fields are shared between these callbacks and the send paths.
 */
package com.calverex.smart.panel.base.presenter.v2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelEventManager;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.ParseMeshUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.rnplugin.trctpanelmanager.action.OTAUpgradeManager;
import com.calverex.smart.sdk.api.IDevDpUpdateListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RNMeshDevicePanelPresenter extends BaseDeviceRNPanelPresenter {
    /**
     * The timer, sub-switch and switch dp ids that updateCache checks; sub-switches are the
     * inclusive numeric range from BLE_ELE_SUB_SWITCH_1 to BLE_ELE_SUB_SWITCH_6.
     */
    private static final String BLE_ELE_GET_TIMER = "49";
    private static final String BLE_ELE_SET_TIMER = "48";
    private static final String BLE_ELE_SUB_SWITCH_1 = "42";
    private static final String BLE_ELE_SUB_SWITCH_6 = "47";
    private static final String BLE_SWITCH = "1";
    private static final String TAG = "RNMeshDevicePanelPresenterV2";
    /**
     * Message code for the delayed offline notice; it is posted only while offline and removed
     * when the device comes back online or the presenter is destroyed.
     */
    private static final int MSG_OFFLINE_WHAT = 0xF1;
    private MyHandler mHandler;
    private String mMeshId;
    /**
     * True once a local status query has succeeded; it is cleared on query error and whenever the
     * device reports offline, so the next online event queries again.
     */
    private boolean isAlreadyRequestStatus = false;

    private OTAUpgradeManager mUpgradeManager;

    private boolean isThingMesh;

    /**
     * Static class holding the manager through a WeakReference, so a delayed message cannot keep
     * the panel manager alive; the manager is checked for null before it is used.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<RNPanelEventManager> mManager;

        public MyHandler(WeakReference<RNPanelEventManager> manager) {
            mManager = manager;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_OFFLINE_WHAT) {
                if (mManager.get() != null) {
                    mManager.get().notifyDevOnline(false);
                }
            }
        }
    }

    public RNMeshDevicePanelPresenter(Activity activity, String devId) {
        super(activity, devId);
    }

    private void initDeviceListener() {
        // Virtual devices get a plain dp listener that forwards raw dp strings. Real devices get
        // the extended listener, which also handles removal, online state and network changes.
        IDevListener mDevListener = deviceBean.isVirtual() ? new IDevDpUpdateListener() {

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                publishDpsToPanel(dpStr);
            }
        } : new IExtDevListener() {

            @Override
            public void onDpUpdate(String devId, DpsInfoBean mDpsInfoBean) {
                L.d(TAG, "devId:" + devId
                        + " now nodeId:" + deviceBean.getNodeId()
                        + "  dps:" + mDpsInfoBean.getDps());
                // Source 0 is always published. Any other source is published for sig mesh
                // devices, and for thing mesh only while the device is not locally online. Other
                // device types drop non-local updates.
                if (mDpsInfoBean.getDpsSource() == 0) {
                    //local status，no limit
                    publishDpsToPanel(mDpsInfoBean.getDps());
                } else {
                    //sigmesh all yes，multimode only yes when offline
                    if (deviceBean.isSigMesh()) {
                        publishDpsToPanel(mDpsInfoBean.getDps());
                    } else if (isThingMesh) {
                        if (!deviceBean.isLocalOnline()) {
                            publishDpsToPanel(mDpsInfoBean.getDps());
                        }
                    }
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mManager.deviceChanged();
            }

            @Override
            public void onRemoved(String devId) {
                L.e(TAG, "onRemoved currentId:" + mDevId + "  removeId" + devId);
                // Removal of this panel's own device shows a home dialog, unless the user removed
                // it from this panel (isSelfRemove) or the activity is already finishing. Any
                // other removed id is treated as a sub-device.
                if (devId.equals(mDevId)) {
                    if (!isSelfRemove && !mContext.isFinishing()) {
                        UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
                        urlBuilder.putString("event_type", "show_dialog");
                        urlBuilder.putString("dialog_id", "devRemove");

                        InnerDeviceCoreProxy.getDeviceBean(devId);

                        urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                        UrlRouter.execute(urlBuilder);
                    }
                } else {
                    //remove subdev
                    if (!isThingMesh && deviceBean.isBleMeshWifi()) {
                        L.e(TAG, "publishSubDevAddOrRemove " + devId);
                        mManager.publishSubDevAddOrRemove(devId, "rm", null);
                    }
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // Reads a fresh bean by mDevId instead of using the field, so the online flags
                // reflect current state.
                DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
                if (online) {
                    L.d(TAG, "notify panel online:" + deviceBean.isOnline());
                    // For thing mesh, coming online cancels any pending offline notice. A drop
                    // that recovers within the 2 second delay therefore never reaches the panel as
                    // offline.
                    if (isThingMesh && mHandler != null) {
                        mHandler.removeMessages(MSG_OFFLINE_WHAT);
                        mManager.notifyDevOnline(true);
                    } else {
                        mManager.notifyDevOnline(ParseMeshUtils.isMeshOnline(deviceBean));
                    }
                    // Queries status again only if no query has succeeded since the last offline
                    // event.
                    if (!isAlreadyRequestStatus) {
                        requestDeviceInfo();
                    }

                } else {
                    L.d(TAG, "notify panel online:" + deviceBean.isOnline());
                    isAlreadyRequestStatus = false;
                    if (isThingMesh && mHandler != null) {
                        L.d(TAG, "delay 2s to notify offline");
                        // Delays the offline notice by 2000 ms; MyHandler posts
                        // notifyDevOnline(false) when it fires, unless a later online event has
                        // removed it.
                        mHandler.sendEmptyMessageDelayed(MSG_OFFLINE_WHAT, 2000);
                    } else {
                        mManager.notifyDevOnline(deviceBean.isOnline());
                    }
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                // Only network changes for this device's mesh id are forwarded; mMeshId defaults
                // to empty when the device has none.
                if (TextUtils.equals(devId, mMeshId)) {
                    mManager.networkChanged(status);
                }
            }
        };

        L.i("DeviceListener", "RNMeshDevicePanelPresenterV2 start registerDevListener => mDevId:" + mDevId);
        mDevice.registerDevListener(mDevListener);
    }

    /**
     * init upgrade
     */
    private void initUpgrade() {
        // Returns without any check when OTA checks are disabled. The manager is created once and
        // reused on later panel loads.
        if (isOTACheckDisabled()) {
            return;
        }
        if (mUpgradeManager == null) {
            mUpgradeManager = new OTAUpgradeManager();
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUpgradeManager.upgradeMeshDevice(mContext, mDevId);
            }
        });
    }

    @Override
    public int getMenuType() {
        L.d(TAG, "rn getMenuType");
        // Sharing is tested first, so a shared device gets the shared menu type even if it
        // supports groups.
        if (isShare()) {
            return 4;
        } else if (deviceBean.isSupportGroup()) {
            return 6;
        } else {
            return 8;
        }
    }

    @Override
    public void send(String commands, IResultCallback callback) {
        L.d(TAG, "rn sendCommand:" + commands + "  nodeId" + deviceBean.getNodeId());
        // Virtual devices publish directly, with no cache update. Thing mesh publishes and then
        // updates the local cache on success. Every other device goes through the sig mesh path,
        // which may answer the panel without sending.
        if (deviceBean.isVirtual()) {
            L.d(TAG, "control vdevo");
            mDevice.publishDps(commands, callback);
        } else if (isThingMesh) {
            //bluetooth
            publishDpsForThingMesh(commands, callback);
        } else {
            //sigmesh
            publishDpsForSigMesh(commands, callback);
        }
    }

    @Override
    public void initDevice() {
        // Reports the initial online state before the listener exists, so the panel shows a state
        // even before any status event.
        if (deviceBean != null) {
            mMeshId = deviceBean.getMeshId();
            L.e(TAG, "request MeshDeviceInfo===>" + deviceBean.isOnline());
            mManager.notifyDevOnline(deviceBean.isOnline());
        }

        if (mMeshId == null) {
            mMeshId = "";
        }
        // The listener and status query are set up before isThingMesh and mHandler are assigned.
        // Callbacks read both fields when they run, so events arriving before those lines use the
        // default values.
        initDeviceListener();
        requestDeviceInfo();
        isThingMesh = deviceBean.isBlueMesh();
        if (isThingMesh) {
            mHandler = new MyHandler(new WeakReference<>(mManager));
        }

        L.i("initDevice", TAG + " initDevice => {"
                + "deviceBean:" + deviceBean
                + ",mMeshId:" + mMeshId
                + ",mIsTasteDevice:" + mIsTasteDevice
                + ",isThingMesh:" + isThingMesh
          + "}");
    }

    @Override
    public boolean needInitGateWay() {
        // A gateway is needed only for sig mesh Wi-Fi devices; a null bean gives false.
        return deviceBean != null && deviceBean.isSigMeshWifi();
    }

    @Override
    public void gotoBleAlarmActivity(String devId, String dpId, int type, int time) {
        //Not supported for this panel
    }

    /**
     * After a successful thing mesh send, echoes the sent dps to the panel and merges them into
     * the cached dps. If any key is the switch, the get-timer id or a sub-switch id, the method
     * returns and does nothing. Example: {"20":5} is published and cached, while {"20":5,"1":true}
     * is neither. Keys are parsed as integers for the range test.
     */
    private void updateCache(String dps) {
        LinkedHashMap<String, Object> map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> currentDps = InnerDeviceCoreProxy.getDeviceRespBean(mDevId).getDps();
        Set<Map.Entry<String, Object>> sets = map.entrySet();
        for (Map.Entry<String, Object> mEntry : sets) {
            String key = mEntry.getKey();
            if (TextUtils.equals(key, BLE_SWITCH) || TextUtils.equals(key, BLE_ELE_GET_TIMER)
                    || (Integer.parseInt(key) >= Integer.parseInt(BLE_ELE_SUB_SWITCH_1)
                    && Integer.parseInt(key) <= Integer.parseInt(BLE_ELE_SUB_SWITCH_6))) {
                return;
            }
        }
        String dpStr = new JSONObject(map).toJSONString();
        mManager.publishDps(dpStr);
        if (currentDps != null) {
            // putAll writes into the cached map object, so later reads of the device's dps see the
            // new values.
            currentDps.putAll(map);
        }
    }

    @Override
    public boolean isTasteDeviceMoreClick() {
        return false;
    }

    private void publishDpsForThingMesh(String commands, IResultCallback callback) {
        if (mDevice != null) {
            // Does nothing when mDevice is null. Error code 13002 also marks the device offline on
            // the panel, after the caller's callback has run.
            mDevice.publishDps(commands, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "rn send onError :" + code + "  " + error);
                    callback.onError(code, error);
                    if (code.equals("13002")) {
                        mManager.notifyDevOnline(false);
                    }
                }

                @Override
                public void onSuccess() {
                    L.e(TAG, "rn send onSuccess ");
                    callback.onSuccess();
                    updateCache(commands);

                }
            });
        }
    }

    private void publishDpsForSigMesh(String commands, IResultCallback callback) {
        Map<String, Object> mMapObj;
        mMapObj = JSON.parseObject(commands, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // Only the first dp whose schema code is work_mode is examined. The break after it also
        // keeps the loop from continuing over the map after remove. Example: if the cache holds
        // work_mode "white" and the command is {"2":"white"}, that value goes straight to the
        // panel and is dropped from the send.
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        //a work_mode value equal to the cached one is published to the panel directly instead of being sent
        for (Map.Entry<String, Object> mEntry : mMapObj.entrySet()) {
            final String key = mEntry.getKey();
            if (TextUtils.equals("work_mode", schemaMap.get(key).getCode())) {
                DeviceBean lastDevice = InnerDeviceCoreProxy.getDeviceBean(mDevId);
                if (lastDevice != null) {
                    final Object lastValue = lastDevice.getDps().get(key);
                    if (TextUtils.equals((String) mEntry.getValue(), (String) lastValue)) {
                        Map<String, Object> handleSend = new LinkedHashMap<>();
                        handleSend.put(key, mEntry.getValue());
                        String dpStr = new JSONObject(handleSend).toJSONString();
                        mManager.publishDps(dpStr);
                        mMapObj.remove(key);
                    }
                }
                break;
            }
        }
        // When the work_mode shortcut removes the only dp, the caller gets onSuccess without
        // anything being sent to the device.
        if (mMapObj.size() == 0) {
            L.d(TAG, "no effective data send");
            callback.onSuccess();
            return;
        }
        // WriteMapNullValue keeps dps with null values in the sent JSON rather than dropping them.
        String dpStr = JSON.toJSONString(mMapObj, SerializerFeature.WriteMapNullValue);
        mDevice.publishDps(dpStr, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "rn send onError :" + code + "  " + error);
                callback.onError(code, error);
                if (code.equals("13002")) {
                    mManager.notifyDevOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "rn send onSuccess ");
                callback.onSuccess();
            }
        });

    }

    @Override
    public void onEvent(SelfRemove event) {
        // Marks the removal as user-initiated, so onRemoved skips the unbound dialog.
        isSelfRemove = true;
    }

    @Override
    public WritableMap getDevInfo() {
        // Reads a fresh bean and returns null when the device is no longer known.
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        } else {
            return getDevInfo(deviceBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) clears every pending message, including a delayed
        // offline notice, so it cannot fire after the panel is gone.
        if (mHandler != null) {
            //Used to cancel delayed notification offline, otherwise it may cause a memory leak
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onEvent(RNPanelLoadSuccessEvent event) {
        String devId = event.getDevId();
        // The OTA check starts only after this device's panel has loaded. Any Throwable is caught
        // so a failed check does not disturb event handling.
        if (devId != null && devId.equals(mDevId)) {
            //need to be load panel to init
            try {
                initUpgrade();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        // The device id is passed as both gateway id and device id, together with the mesh id, to
        // the meshAlarm route.
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_gwid", mDevId);
        mBundle.putString("extra_devid", mDevId);
        mBundle.putString("extra_dp", dpId);
        mBundle.putString("extra_task_name", taskName);
        mBundle.putInt("extra_repeat_mode", repeatMode);
        mBundle.putInt("extra_title_background_color", titleBackgroundColor);
        mBundle.putString("extra_mesh_id", mMeshId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAlarm", mBundle));
    }

    private void publishDpsToPanel(String dpStr) {
        // Forwards only dps whose ids appear in the device schema; nothing is published when the
        // schema map is null. Example: {"1":true,"99":3} with only "1" in the schema becomes
        // {"1":true}. The filtered map is a HashMap, so the incoming key order is not kept.
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        if (schemaBeanMap != null) {
            Map<String, Object> dpsMap = JSON.parseObject(dpStr, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            // filter dpType from schemaBeanMap
            Map<String, Object> dpsMap2 = new HashMap<>();
            Set<Map.Entry<String, Object>> set = dpsMap.entrySet();
            for (Map.Entry<String, Object> mEntry : set) {
                if (schemaBeanMap.containsKey(mEntry.getKey())) {
                    dpsMap2.put(mEntry.getKey(), mEntry.getValue());
                }
            }
            String dpStrNew = new JSONObject(dpsMap2).toJSONString();
            mManager.publishDps(dpStrNew);
        }
    }

    private void requestDeviceInfo() {
        // No query is made when there is no mesh control for the device. The result only sets
        // isAlreadyRequestStatus; the status itself reaches the panel later through the listener.
        IMeshCommonControl meshControl = InnerDeviceCoreProxy.getMeshControl(mDevId);
        if (meshControl != null) {
            meshControl.querySubDevStatusByLocal(deviceBean.getCategory(), deviceBean.getNodeId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    isAlreadyRequestStatus = false;
                }

                @Override
                public void onSuccess() {
                    isAlreadyRequestStatus = true;
                }
            });
        }
    }
}
