/*
 * Handles the gateway side of near unlock for a BLE device through one enum instance.
 * checkIsConnectedGateWay reports whether the device reaches the cloud through an online parent
 * gateway. disConnectGateway sends a disconnect to that gateway only while the MQTT server is
 * really connected; otherwise it only starts a raw connect. On a successful disconnect the
 * device's SettingValues record the gateway as disconnected.
 */
package com.calverex.smart.nearunlock.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;

public enum GatewayManager {

    /**
     * A single enum constant gives one lazily built, serialization-proof instance without any
     * locking code.
     */
    INSTANCE;

    private static final String TAG = "Geofence";

    /**
     * 判断设备是否已有网关，并且在线
     *
     * @param devId
     */
    public boolean checkIsConnectedGateWay(String devId) {
        DeviceBean currenDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device that is unknown locally or has no parent id counts as having no gateway.
        if (currenDeviceBean == null ||
                TextUtils.isEmpty(currenDeviceBean.getParentDevId())) {
            return false;
        }
        DeviceBean gateWayeDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(currenDeviceBean.getParentDevId());
        // All three must hold: the parent bean exists, the parent is online and the device itself
        // is cloud online.
        return gateWayeDeviceBean != null && gateWayeDeviceBean.isOnline() && currenDeviceBean.isCloudOnline();
    }


    /**
     * 断开连接
     */
    public void disConnectGateway(DeviceBean deviceBean) {
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (null != mqttPlugin) {
            IMqttServer mqttServerInstance = mqttPlugin.getMqttServerInstance();
            if (null != mqttServerInstance) {
                // When MQTT is not really connected only rawConnect is called, and the disconnect
                // is not sent during this call.
                if (mqttServerInstance.isRealConnect()) {
                    realDisConnectGateWay(deviceBean);//断开网关
                } else {
                    mqttServerInstance.rawConnect();
                    L.e(TAG, "addScanFilterLogic: rawConnect");
                }
            } else {
                L.e(TAG, "iMqttServer is null");
            }
        } else {
            L.e(TAG, "IThingMqttPlugin is null: ");
        }
    }

    /**
     * 断开连接
     */
    public void realDisConnectGateWay(DeviceBean deviceBean) {
        if (null==deviceBean) {
            L.e(TAG, "disConnectGateWay-deviceBean is null: ");
            return;
        }
        // If no bean exists for the parent id, the else branch is taken and nothing is sent.
        DeviceBean gateWayBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        if (null != gateWayBean) {
            ArrayList<Object> list = new ArrayList<>();
            list.add(deviceBean.getNodeId());
            HashMap<String, Object> params = new HashMap<>();
            // The single node id is sent as a JSON array string; for a node id of abc the value is
            // ["abc"].
            params.put("key_nodeId_list", JSON.toJSONString(list));
            BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
            // Without a registered BleGatewayService the request is silently skipped.
            if (null != service) {
                service.sendGatewayDisconnectTask(gateWayBean.getDevId(), params,
                        new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.e(TAG, "sendGatewayDisconnectTask onError() called " + " code = [" + code + "], error = [" + error + "]");
                            }

                            @Override
                            public void onSuccess() {
                                // The disconnected flag is set only after the gateway confirms, so
                                // a failed task leaves the stored status unchanged.
                                SettingValues.newInstance(deviceBean.getDevId())
                                        .setDisGatewayStatus(true);//断开网关
                                L.e(TAG, "sendGatewayDisconnectTask onSuccess: ");
                            }
                        });
            }
        } else {
            L.i(TAG, "device: " + deviceBean.getName() + " has no parentId.");
        }
    }
}
