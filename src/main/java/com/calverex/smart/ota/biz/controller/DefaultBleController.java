/*
 * Brings one BLE device back online around a firmware update. connect asks the owning gateway to
 * release the node, schedules a local scan-link task one second later and starts a timed
 * local-online check that answers through the caller's callback. reconnect tries the local link
 * and then, while the device is still not locally online, a gateway connect through an online
 * Wi-Fi hub. Plugin and service lookups happen on every call, and a missing service makes that
 * step do nothing. The delayed reconnect on mHandler and the current online check are the state
 * that onDestroy clears.
 */
package com.calverex.smart.ota.biz.controller;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.DeviceOnlineCheck;
import com.calverex.smart.panel.ota.api.IBleDeviceController;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Default BLE controller
 * <p>
 * This class manages the connection and reconnection of BLE devices, checks Bluetooth availability, etc.
 */
public class DefaultBleController implements IBleDeviceController {
    private static final String TAG = DefaultBleController.class.getSimpleName();
    /**
     * Default online-check timeout, 60 * 1000 = 60,000. The one-argument constructor uses it, and
     * connect hands it unchanged to DeviceOnlineCheck.
     */
    public static final int DEFAULT_CHECK_ONLINE_TIMEOUT = 60 * 1000;

    private final String mDevId;
    private final int mOnlineCheckTimeout;
    /**
     * Runs the delayed local reconnect posted by connect; onDestroy removes its pending callbacks.
     */
    private final SafeHandler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The online check started by the latest connect call. A new connect destroys the previous
     * check first, so at most one check is reporting to a callback at a time.
     */
    private DeviceOnlineCheck deviceOnlineCheck;

    public DefaultBleController(String devId) {
        this(devId, DEFAULT_CHECK_ONLINE_TIMEOUT);
    }

    public DefaultBleController(String devId, int onlineCheckTimeout) {
        mDevId = devId;
        mOnlineCheckTimeout = onlineCheckTimeout;
        mHandler = new SafeHandler();
    }

    /**
     * Looks up the BLE plugin on every call and returns null when the plugin is not registered, so
     * every caller must null-check the result.
     */
    private IThingBleManager getBleManager() {
        IThingBlePlugin serviceCoordinate = PluginManager.service(IThingBlePlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.getThingBleManager();
    }

    /**
     * Returns the adapter state, or 0 when there is no adapter or the query throws. 0 never equals
     * BluetoothAdapter.STATE_ON, so isBleEnabled then reports false.
     */
    @SuppressLint("MissingPermission")
    private int getBluetoothState() {
        try {
            BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            return bluetoothAdapter != null ? bluetoothAdapter.getState() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the device from the device plugin's cached device list. Returns null when the plugin
     * is missing or the cache has no entry for that id.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin serviceCoordinate = PluginManager.service(IThingDevicePlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.getDevListCacheManager().getDev(devId);
    }

    /**
     * Reconnect the device locally by adding it to the scan-link tasks.
     */
    private void reconnectBleDeviceLocal() {
        // The scan-link API takes the ids as a JSON array string, so a single id abc is sent as
        // ["abc"].
        List<String> ids = new ArrayList<>();
        ids.add(mDevId);
        if (getBleManager() == null) {
            return;
        }
        getBleManager().addScanLinkTaskIds(JSON
                .toJSONString(ids));
    }

    /**
     * Posts the local reconnect on mHandler so it runs delayMillis later; it is dropped if
     * onDestroy runs first.
     */
    private void reconnectBleDeviceLocalAfter(int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectBleDeviceLocal();
            }
        }, delayMillis);
    }

    /**
     * Reconnect the device through the owning gateway. This will only take effect if there is a
     * Wi-Fi gateway online.
     */
    private void reconnectBleGateway() {
        DeviceBean devBean = getDeviceBean(mDevId);
        if (devBean != null) {
            // The gateway path is taken only while the device is not locally online and has a node
            // id. A device missing from the cache is skipped entirely.
            if (getBleManager() != null && !getBleManager().isBleLocalOnline(mDevId)) {
                if (!TextUtils.isEmpty(devBean.getNodeId())) {
                    // Only try to reconnect if the owning hub is a Wi-Fi gateway and is online
                    DeviceBean hubBean = getDeviceBean(devBean.getParentId());
                    if (hubBean != null
                            && hubBean.getProductBean() != null
                            && hubBean.getProductBean().hasWifi()
                            && hubBean.isOnline()
                    ) {
                        String nodeId = devBean.getNodeId();
                        List<String> nodeIdList = new ArrayList<>();
                        nodeIdList.add(nodeId);
                        HashMap<String, Object> param = new HashMap<>();
                        // The gateway task takes its node ids as a JSON array string under
                        // key_nodeId_list, the same form connect uses for the disconnect task.
                        param.put("key_nodeId_list", JSON.toJSONString(nodeIdList));
                        // The gateway service is resolved on each call; when it is missing, no
                        // task is sent.
                        BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                        if (null != bleGatewayService) {
                            bleGatewayService.sendGatewayConnectTask(hubBean.getDevId(), param, new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Steps run in this order: release the node from its gateway, schedule the local reconnect,
     * then start the online check. The disconnect result is not awaited, and its callback only
     * logs. If the device is not in the cache, the method returns before any check starts and
     * onlineCheckCallback is never invoked.
     */
    @Override
    public void connect(OnlineCheckCallback onlineCheckCallback) {
        LogUtils.appendDebug(new StringBuilder("reconnectBleDeviceAfterUpdate: device id =  "), mDevId, TAG);
        DeviceBean devBean = getDeviceBean(mDevId);
        if (devBean == null) {
            return;
        }
        // Disconnect the node from its gateway
        if (!TextUtils.isEmpty(devBean.getParentDevId()) && devBean.isOnline() && !TextUtils.isEmpty(devBean.getNodeId())) {
            DeviceBean hubBean = getDeviceBean(devBean.getParentDevId());
            if (hubBean != null) {
                String nodeId = devBean.getNodeId();
                List<String> nodeIdList = new ArrayList<>();
                nodeIdList.add(nodeId);
                HashMap<String, Object> param = new HashMap<>();
                param.put("key_nodeId_list", JSON.toJSONString(nodeIdList));
                BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                if (null != bleGatewayService) {
                    bleGatewayService.sendGatewayDisconnectTask(hubBean.getDevId(), param, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(TAG, TextAndConfigUtils.concat("sendGatewayConnectTask onError() called  code = [",
                                    code, "], error = [", error, "]"));
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                        }
                    });
                }
            }
        }

        // The local reconnect runs one second later, after the disconnect request above has been
        // issued.
        reconnectBleDeviceLocalAfter(1000);
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        deviceOnlineCheck = new DeviceOnlineCheck();
        // The check receives the timeout, the device id and the caller's callback; the outcome
        // reaches the caller only through that callback.
        deviceOnlineCheck.checkoutLocalOnline(mOnlineCheckTimeout, mDevId, onlineCheckCallback);
    }

    /**
     * Caches the default adapter on first use. On hardware without Bluetooth it stays null and is
     * fetched again on the next call.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    @Override
    public boolean isBleEnabled() {
        int bluetoothState = getBluetoothState();
        return bluetoothState == BluetoothAdapter.STATE_ON;
    }

    @Override
    public boolean isBleLocalOnline() {
        IThingBleManager bleManager = getBleManager();
        // Returns false when the BLE plugin is missing as well as when the device is not locally
        // connected.
        return bleManager != null && bleManager.isBleLocalOnline(mDevId);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback, including a delayed local
        // reconnect posted by connect.
        mHandler.removeCallbacksAndMessages(null);
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
    }

    /**
     * Reconnect the device: first reconnect locally, then try to reconnect through the gateway.
     */
    @Override
    public void reconnect() {
        // Local first, then gateway. The gateway step re-checks the local online state and sends
        // nothing if the device is locally online at that moment.
        reconnectBleDeviceLocal();
        reconnectBleGateway();
    }
}
