/*
 * Connects one Bluetooth mesh device to a React Native panel. It looks up the device record and
 * its mesh id, listens to both a plain device instance and the mesh network, and passes data-point
 * updates, online changes and removals to mManager. Panel commands go out through send.
 * Non-virtual devices publish to the device's mesh node and, on success, echo the values back
 * through updateCache. Virtual devices publish through the plain device instance.
 * isAlreadyRequestStatus ties status queries to online and offline reports. An offline report
 * reaches the panel only after a 2 s delay through mHandler, and an online report from the same
 * node cancels it.
 */
package com.calverex.smart.bluemesh.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.bluemesh.util.DeviceRNWrap;
import com.calverex.smart.bluemesh.util.ParseMeshUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.newota.manager.OTABaseCheckManager;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class BlueMeshPanelPresenter extends RNPanelPresenter {
    /**
     * Data-point keys kept as strings. updateCache checks incoming keys against BLE_SWITCH,
     * BLE_ELE_GET_TIMER and the range BLE_ELE_SUB_SWITCH_1 to BLE_ELE_SUB_SWITCH_6 (42 to 47).
     * BLE_ELE_SET_TIMER is not part of that check.
     */
    public static final String BLE_ELE_SET_TIMER = "48";
    public static final String BLE_ELE_GET_TIMER = "49";
    public static final String BLE_SWITCH = "1";
    public static final String BLE_ELE_SUB_SWITCH_1 = "42";
    public static final String BLE_ELE_SUB_SWITCH_2 = "43";
    public static final String BLE_ELE_SUB_SWITCH_3 = "44";
    public static final String BLE_ELE_SUB_SWITCH_4 = "45";
    public static final String BLE_ELE_SUB_SWITCH_5 = "46";
    public static final String BLE_ELE_SUB_SWITCH_6 = "47";

    /**
     * Message code for the delayed offline notice. onStatusChanged posts it, and an online report
     * for the same node removes it.
     */
    private static final int MSG_OFFLINE_WHAT = 241;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. Its only job is to mark the panel offline when the delayed message fires.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_OFFLINE_WHAT) {
                mManager.notifyDevOnline(false);
            }
        }
    };

    private final String mDevId;
    private String mMeshId;
    private String mVendorId;
    private final DeviceBean devBean;
    private final IThingBlueMeshDevice mThingBlueMeshDevice;
    /**
     * Once true, the mesh onRemoved callback skips the removal dialog.
     */
    private boolean isSelfRemove;
    private final IThingDevice iThingDevice;
    private static final String TAG = "BlueMeshRN";
    /**
     * True after a local status query succeeds. A query error or an offline report for this node
     * sets it back to false, so the next online report queries again.
     */
    private boolean isAlreadyRequestStatus = false;

    public BlueMeshPanelPresenter(Activity activity, String devId) {
        super(activity);
        this.mDevId = devId;
        // devBean is read once and kept for the presenter's lifetime. If the cache has no entry
        // for devId, mMeshId and mVendorId are not taken from it.
        devBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (devBean != null) {
            this.mMeshId = devBean.getMeshId();
            this.mVendorId = devBean.getCategory();
        }
        // Falls back to an empty mesh id so the mesh device instance below never gets null.
        if (mMeshId == null) {
            mMeshId = "";
        }
        this.mThingBlueMeshDevice = ThingHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        iThingDevice = ThingHomeSdk.newDeviceInstance(devId);
        iThingDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                // Only virtual devices are forwarded from this listener. Other devices get their
                // data points through the mesh listener below.
                if (devBean.isVirtual()) {
                    publishDpsToPanel(s1);
                }
            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String s, boolean b) {

            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String s) {

            }
        });
        L.d(TAG, "devId:" + devId + "  mMeshId:" + mMeshId + " " + mDevId + " mVendorId:" + mVendorId);
        mThingBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onNetworkStatusChanged(String meshId, boolean status) {
                // Network changes arrive per mesh, so only events for this device's mesh id reach
                // the manager.
                if (TextUtils.equals(meshId, mMeshId)) {
                    mManager.networkChanged(status);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (mDevId.equals(devId)) {
                    mManager.deviceChanged();
                }
            }

            @Override
            public void onRemoved(String devId) {
                CommonUtils.logDebugConcat("onRemoved", devId, TAG);
                // The dialog is routed to the home page only if three things hold: this device was
                // removed, the removal did not come from a SelfRemove event, and the activity is
                // not finishing.
                if (devId.equals(mDevId)) {
                    if (!isSelfRemove) {
                        if (!activity.isFinishing()) {
                            UrlBuilder dialogBuilder = new UrlBuilder(mContext, "home");
                            dialogBuilder.putString("event_type", "show_dialog");
                            dialogBuilder.putString("dialog_id", "devRemove");
                            dialogBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                            UrlRouter.execute(dialogBuilder);
                        }
                    }
                }
            }

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean isMeshSync) {
                L.d(TAG, "nodeId:" + nodeId + " now nodeId:" + devBean.getNodeId() + "  dps:" + dps);
                // Example for the matching node: an update with isMeshSync true is always
                // forwarded. With isMeshSync false, it is forwarded only while the device is not
                // locally online.
                if (devBean.getNodeId().equals(nodeId)) {
                    if (isMeshSync) {
                        publishDpsToPanel(dps);
                    } else {
                        if (!devBean.isLocalOnline()) {
                            publishDpsToPanel(dps);
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }

            @Override
            public void onStatusChanged(List<String> onlineNodes, List<String> offlineNodes, String meshId) {
                // The bean is read fresh from the cache instead of using devBean. If it is gone,
                // nothing happens.
                DeviceBean curDevBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (curDevBean != null) {
                    if (onlineNodes != null) {
                        for (String nodeId : onlineNodes) {
                            if (TextUtils.equals(curDevBean.getNodeId(), nodeId)) {
                                // This lets a short drop go unseen. If an offline report comes at
                                // t=0 and an online report at t=1.5 s, the message is removed
                                // before its 2000 ms delay ends, so the panel never shows offline.
                                mHandler.removeMessages(MSG_OFFLINE_WHAT);
                                mManager.notifyDevOnline(true);
                                // Queries only when no query has succeeded since the last offline
                                // report, so repeated online lists do not query again.
                                if (!isAlreadyRequestStatus) {
                                    requestDeviceInfo();
                                }
                            }
                        }
                    }
                    if (offlineNodes != null) {
                        for (String nodeId : offlineNodes) {
                            if (TextUtils.equals(curDevBean.getNodeId(), nodeId)) {
                                L.d(TAG, "delay 2s to notify offline");
                                // Each offline report for this node posts another delayed message.
                                // removeMessages on a later online report clears all of them.
                                mHandler.sendEmptyMessageDelayed(MSG_OFFLINE_WHAT, 2000);
                                isAlreadyRequestStatus = false;
                            }
                        }
                    }
                }
            }
        });
        // Status is requested once at construction, whatever the online state. The result sets
        // isAlreadyRequestStatus.
        requestDeviceInfo();
        // Any Throwable from scheduling the firmware check is caught and dropped, so construction
        // still completes.
        try {
            initUpgrade();
        } catch (Throwable e) {
        }
    }

    private void initUpgrade() {
        // The check runs on the activity's UI thread. The bean is read again there, and the check
        // is skipped if the bean is missing.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (deviceBean == null) {
                    return;
                }
                OTABaseCheckManager.autoCheck(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                        // The upgrade dialog opens only when the check reports READY and the bean
                        // read before the check was online. Confirming it routes to the firmware
                        // update page with devId, meshId and isNight set to false.
                        if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.READY) {
                            if (deviceBean.isOnline()) {
                                OTABaseCheckManager.showUpgradeInfoDialog(mContext, mDevId, list, new OTABaseCheckManager.ICheckResult() {
                                    @Override
                                    public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("devId", mDevId);
                                        bundle.putString("meshId", mMeshId);
                                        bundle.putBoolean("isNight", false);
                                        UrlBuilder urlBuilder = new UrlBuilder(mContext, "update_firmware");
                                        urlBuilder.putExtras(bundle);
                                        UrlRouter.execute(urlBuilder);
                                    }

                                    @Override
                                    public void onError(String s, String s1) {

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
            }
        });
    }

    private void publishDpsToPanel(String dps) {
        // Nothing is published when the device has no schema map.
        Map<String, SchemaBean> schemaBeanMap = devBean.getSchemaMap();
        if (schemaBeanMap != null) {
            Map<String, Object> meshDpsMap = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> dpsMap = new HashMap<>();
            // Keeps only keys found in the schema. Example: with schema keys 1 and 2, dps
            // {"1":true,"9":5} publishes {"1":true}. If no key matches, an empty object is
            // published.
            for (Map.Entry<String, Object> entry : meshDpsMap.entrySet()) {
                if (schemaBeanMap.containsKey(entry.getKey())) {
                    dpsMap.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(dpsMap);
            mManager.publishDps(jsonObject.toJSONString());
        }
    }

    private void requestDeviceInfo() {
        if (devBean == null) {
            return;
        }
        // Queries this node's status locally, passing the category as vendor id. The callback
        // reports only success or failure, which is stored in isAlreadyRequestStatus.
        mThingBlueMeshDevice.querySubDevStatusByLocal(mVendorId, devBean.getNodeId(), new IResultCallback() {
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

    private void updateCache(String data) {
        Map<String, Object> dpsMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
        });

        Map<String, Object> cacheMap = ThingHomeSdk.getDataInstance().getDevRespBean(mDevId).getDps();

        // If any key is 1, 49, or from 42 to 47 as an integer, the method returns and nothing is
        // published or cached. Example: {"3":50} is published and merged into cacheMap, while
        // {"3":50,"45":false} stops at key 45.
        for (Map.Entry<String, Object> entry : dpsMap.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, BLE_SWITCH) || TextUtils.equals(key, BLE_ELE_GET_TIMER) || (Integer.parseInt(key) >= Integer.parseInt(BLE_ELE_SUB_SWITCH_1) && Integer.parseInt(key) <= Integer.parseInt(BLE_ELE_SUB_SWITCH_6))) {
                return;
            }
        }

        JSONObject jsonObject = new JSONObject(dpsMap);
        mManager.publishDps(jsonObject.toJSONString());
        // Publishing happens even when the cached dps map is null. Only the merge is skipped.
        if (cacheMap != null) {
            cacheMap.putAll(dpsMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are unregistered before their instances are destroyed, and the toast is
        // cancelled last.
        if (mThingBlueMeshDevice != null) {
            mThingBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (mThingBlueMeshDevice != null) {
            mThingBlueMeshDevice.onDestroy();
        }
        if (iThingDevice != null) {
            iThingDevice.unRegisterDevListener();
            iThingDevice.onDestroy();
        }
        ToastUtil.cancel();
    }

    //自己删除设备时不需要弹框提醒
    public void onEvent(SelfRemove event) {
        // Read by the mesh onRemoved callback. Nothing here clears it again.
        isSelfRemove = true;
    }

    @Override
    public void gotoAlarmActivity(String dpsName) {
    }

    @Override
    public int getMenuType() {
        L.d(TAG, "rn getMenuType");
        // Sharing is checked first, so a shared device returns 4 even if it supports groups.
        // Otherwise the result is 6 with group support and 8 without.
        if (isShare()) {
            return 4;
        }
        if (devBean.isSupportGroup()) {
            return 6;
        }
        return 8;
    }

    @Override
    public void getDp(String dpName, IResultCallback callback) {
        LogUtils.logErrorPair("rn getDp:", dpName, TAG);
    }

    @Override
    public void saveDeviceProperty(String key, String dps, IResultCallback callback) {
        // Goes to the plain device instance, not the mesh instance.
        iThingDevice.saveDeviceProperty(key, dps, callback);
    }

    @Override
    public void send(String dps, IResultCallback callback) {
        L.d(TAG, "rn sendCommand:" + dps + "  nodeId" + devBean.getNodeId());
        // Virtual devices publish through the plain device instance. They skip the mesh path and
        // the cache update below.
        if (devBean.isVirtual()) {
            L.d(TAG, "control vdevo");
            iThingDevice.publishDps(dps, callback);
            return;
        }
        // The JSON is parsed only for its keys. ParseMeshUtils derives the vendor id from those
        // keys and the category, and the original dps string is what gets sent.
        Map<String, Object> dpsMap = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        mThingBlueMeshDevice.publishDps(devBean.getNodeId(), ParseMeshUtils.getVenderIdFromDp(dpsMap.keySet(), devBean.getCategory()), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorConcat4("rn send onError :", code, "  ", error, TAG);
                callback.onError(code, error);
                // Error code 13002 also marks the panel offline at once, without the 2 s delay
                // used for status reports.
                if (code.equals("13002")) {
                    mManager.notifyDevOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "rn send onSuccess ");
                // The caller's callback runs before updateCache, so the caller learns of success
                // before the values are echoed to the panel and cached.
                callback.onSuccess();
                updateCache(dps);
            }
        });
    }

    @Override
    public void sendByInternet(String dps, IResultCallback callback) {

    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        LogUtils.logErrorPair("rn sendByIntranet:", dps, TAG);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        iThingDevice.getDeviceProperty(callback);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        L.d(TAG, "rn bluemesh getDevInfo");
        return DeviceRNWrap.wrapRNDeviceBean(deviceBean);
    }

    @Override
    public Object getDevInfo() {
        // Returns null when the device is no longer cached. Otherwise it wraps the fresh bean.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.getName();
        }
        return "";
    }

    @Override
    public void gotoMoreActivity() {
        // Opens the more page through PanelUtil with the current menu type and title.
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), -1L);
    }

    @Override
    public void gotoDpAlarmActivity(String dpName, String tillName, int iconResId, int color) {
        Bundle bundle = new Bundle();
        // The device id fills both the gateway and device extras. The bundle also carries the mesh
        // id and is routed to the meshAlarm page.
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpName);
        bundle.putString("extra_task_name", tillName);
        bundle.putInt("extra_repeat_mode", iconResId);
        bundle.putInt("extra_title_background_color", color);
        bundle.putString("extra_mesh_id", mMeshId);

        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mContext, "meshAlarm", bundle);
        UrlRouter.execute(urlBuilder);
    }
}
