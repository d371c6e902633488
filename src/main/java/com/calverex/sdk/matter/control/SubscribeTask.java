/*
 * Subscribes a connected Matter device to attribute reports through the native engine, on a worker
 * thread. A plain device gets one subscription on its scoped node id. A bridge gateway first gets
 * one subscription per bridged sub-device whose node id has a "-v-" segment, each recorded in the
 * controller's bridge map and subscribed set, then one for itself with aggregator set. Results -1
 * and -2 take the success path, -6 asks the controller to load the product file, and other nonzero
 * values fail with 3027. After success, a device still marked subscribing gets a delayed timeout
 * message.
 */
package com.calverex.sdk.matter.control;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matterlib.MatterBridgeUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscribeTask implements Runnable {
    /**
     * Holds the latest timeout token per device id, shared by all tasks, so a newer subscribe can
     * remove the previous pending timeout. Removal matches msg.obj by identity, which is why the
     * stored Pair itself is reused as the message object.
     */
    private static final Map<String, Pair<String, Long>> PENDING_TIMEOUTS = new ConcurrentHashMap<>();

    private final ThingMatterController controller;

    private final long devicePointer;

    private final String devId;

    private final String productId;

    private final long fabricId;

    private final long nodeId;

    private final ThingMatterController.SubscribeCallback callback;

    public SubscribeTask(
        final ThingMatterController controller, long devicePointer, String devId, String productId, long fabricId,
        long nodeId, ThingMatterController.SubscribeCallback callback) {
        this.controller = controller;
        this.devicePointer = devicePointer;
        this.devId = devId;
        this.productId = productId;
        this.fabricId = fabricId;
        this.nodeId = nodeId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Holds the scoped node id that the engine returns for this device pointer; it is the
            // base for every subscription below.
            String endpointId = ThingMatterController.callGetScopedNodeId(controller, devicePointer);
            L.i("thing_matter dp_engine", "getScopedNodeId-- " + endpointId);
            int result;
            DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            if (MatterBridgeUtil.isBridgeGateway(deviceRespBean)) {
                L.i("thing_matter dp_engine", "matterBridgeGateway subscribe sub bridged device.");
                Map<String, DeviceRespBean> subBridgedMatterDevices =
                    ModuleBusiness.INSTANCE.getSubBridgedMatterDevices(devId);
                // A gateway with no bridged sub-devices sets result to -1, which the check below
                // treats like success.
                if (subBridgedMatterDevices == null || subBridgedMatterDevices.isEmpty()) {
                    L.e("thing_matter dp_engine", "subscribe bridged device fail,subBridgedMatterDevices is empty.");
                    result = -1;
                } else {
                    for (Map.Entry<String, DeviceRespBean> entry : subBridgedMatterDevices.entrySet()) {
                        DeviceRespBean subDevice = entry.getValue();
                        // Entries that are not bridged sub-devices are skipped without being
                        // subscribed.
                        if (subDevice.isMatterBridgeSubDevice()) {
                            String subDevId = entry.getKey();
                            String subPid = subDevice.getProductId();
                            String subNodeId = subDevice.getNodeId();
                            // Without "-v-" the suffix cannot be cut out of the node id, so the
                            // entry is logged and skipped.
                            if (TextUtils.isEmpty(subNodeId) || !subNodeId.contains("-v-")) {
                                L.w("thing_matter dp_engine", "subNodeId format illegal: " + subNodeId);
                                continue;
                            }
                            Map<String, Object> meta = subDevice.getMeta();
                            String subEp = (String) meta.get("matterBridgeSub");
                            // The sub-device's "-v-" suffix is appended to the gateway's scoped
                            // id. For example, endpointId "S" and subNodeId "abc-v-2" give
                            // "S-v-2".
                            String subScopeNodeId = endpointId + subNodeId.substring(subNodeId.indexOf("-v-"));
                            int subResult = ThingMatterController.callSubscribeMatterAttribute(controller, subPid,
                                subScopeNodeId, devicePointer, subEp, false);
                            // A failed sub-device does not fail the gateway. It is logged and left
                            // out of the bridge map and subscribed set.
                            if (subResult != 0) {
                                L.e("thing_matter dp_engine", "subscribe bridged device failed, subDevId: " + subDevId
                                                               + " subEp: " + subEp + " result: " + subResult);
                                continue;
                            }
                            L.i("thing_matter dp_engine",
                                "subscribe bridged device succeed, subDevId: " + subDevId
                                + " subEp: " + subEp + " subPid: " + subPid);
                            // onDpReport resolves reports whose id contains "-v-" through this
                            // map, so an unrecorded sub-device's reports are dropped there.
                            ThingMatterController.getSubscribedBridgeDeviceMap(controller).put(subScopeNodeId, subDevId);
                            ThingMatterController.getSubscribedDeviceSet(controller).add(subDevId);
                        }
                    }
                    Map<String, Object> meta = deviceRespBean.getMeta();
                    String matterBridgeGatewayEP = (String) meta.get("matterBridgeGateway");
                    // This call uses aggregator true, which lets subscribeMatterAttribute proceed
                    // without an engine file key. Only this gateway result decides the callback,
                    // whatever happened to the sub-devices.
                    result = ThingMatterController.callSubscribeMatterAttribute(controller, productId, endpointId,
                        devicePointer, matterBridgeGatewayEP, true);
                }
            } else {
                result = ThingMatterController.callSubscribeMatterAttribute(controller, productId, endpointId,
                    devicePointer, null, false);
            }
            if (result != 0 && result != -1 && result != -2) {
                String errorInfo = "subscribe failure: fabricId:" + fabricId + ";nodeId:" + nodeId;
                L.e("thing_matter dp_engine", errorInfo + " result: " + result);
                // On -6, setProductJson loads the product's engine file, or requests it when no
                // file key exists, and the failure is reported as 3013.
                if (result == -6) {
                    controller.setProductJson(productId);
                    if (callback != null) {
                        MainThreadPoster.INSTANCE.post(() -> {
                            callback.onFailure("3013", "subscribeMatterAttribute dp engine not found file");
                        });
                    }
                } else {
                    if (callback != null) {
                        MainThreadPoster.INSTANCE.post(() -> {
                            callback.onFailure("3027", "subscribeMatterAttribute error: " + result);
                        });
                    }
                }
            } else {
                // Only a device still marked as subscribing gets a 15 s timeout. If no report
                // clears the mark by then, the handler resubscribes once. Any earlier timeout
                // still pending for this device is dropped first. The what-code must equal
                // MSG_SUBSCRIBE_TIMEOUT.
                if (ThingMatterController.getSubscribingDeviceSet(controller).contains(devId)) {
                    Handler handler = ThingMatterController.getHandler(controller);
                    Pair<String, Long> timeoutToken = new Pair<>(devId, devicePointer);
                    // Replacing the entry returns the older token, whose still-pending message is
                    // removed, so each device has at most one live timeout.
                    Pair<String, Long> previous = PENDING_TIMEOUTS.put(devId, timeoutToken);
                    if (previous != null) {
                        handler.removeMessages(114514, previous);
                    }
                    L.e("thing_matter dp_engine", "subscribe bridged device fail," + "Add a resubscribe. " + devId);
                    // If no report clears the subscribing mark within 15000 ms, the controller's
                    // handler resubscribes.
                    handler.sendMessageDelayed(handler.obtainMessage(114514, timeoutToken), 15000L);
                }
                L.i("thing_matter dp_engine", "subscribe succeed: fabricId:" + fabricId + ";nodeId:" + nodeId);
                if (callback != null) {
                    MainThreadPoster.INSTANCE.post(() -> {
                        callback.onSuccess();
                    });
                }
            }
        } catch (Throwable e) {
            BleManagerCallbackHelper.logException("subscribeMatterAttribute exception ", "thing_matter dp_engine", e);
            if (callback != null) {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onFailure("3013", "jni error: " + e);
                });
            }
        }
    }
}
