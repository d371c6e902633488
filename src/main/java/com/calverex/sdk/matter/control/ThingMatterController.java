/*
 * Bridges the app's device model to a native Matter data-point engine loaded from the
 * CHIPController library. It tracks per-device state in shared concurrent collections: the
 * connected node per device, devices being subscribed, devices that are subscribed, bridged
 * sub-device ids keyed by scoped node id, and engine files already loaded. Status changes drive
 * connectDeviceAndSubscribe, which starts a SubscribeTask; engine reports arrive in
 * mReportCallback, which resolves the device, moves it from subscribing to subscribed and posts dp
 * update events. sendDps and getDpList turn app dp JSON into engine data points for SendDpsTask or
 * QueryDpsTask, and a main-looper handler runs delayed resubscribes. init registers the report
 * listener, so reports are delivered only after it runs.
 */
package com.calverex.sdk.matter.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.TextAndConfigUtils;

import chip.devicecontroller.ChipDeviceController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.api.ThingMatterReportCallback;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.control.cache.EngineFileCacheManager;
import com.calverex.sdk.matter.presenter.ThingMatterCredentials;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.sdk.matterlib.DeviceControllerManager;
import com.calverex.sdk.matterlib.MatterBridgeUtil;
import com.calverex.sdk.matterlib.MatterDeviceManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DevUpdateEventModel;
import com.calverex.smart.interior.event.DeviceDpsUpdateEventModel;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ThingMatterDataPoint;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public enum ThingMatterController {
    INSTANCE;

    private static final String TAG = "thing_matter dp_engine";
    private static final String RAW_DPS = "rawDps";
    private static final String OBJ_DPS = "objectDps";
    /**
     * Runs on the main looper and handles the two delayed messages queued by SubscribeTask and
     * SendDpsTask. Messages with any other what-code, or with an object of the wrong type, are
     * ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A subscribe timeout acts only if the device is still marked subscribing, which means
            // onDpReport saw no report in the window. The mark is removed before resubscribing, so
            // the new SubscribeTask finds the device absent from the set and queues no further
            // timeout; this is why the retry happens only once.
            if (msg.what == MSG_SUBSCRIBE_TIMEOUT && msg.obj instanceof Pair) {
                Pair<String, Long> pair = (Pair<String, Long>) msg.obj;
                final String deviceId = pair.first;
                if (!mSubscribingDeviceSet.contains(deviceId)) {
                    L.i(TAG,"subscribe timeout, but the device is not in subscribing set");
                    return;
                }
                mSubscribingDeviceSet.remove(deviceId);
                L.i(TAG, "subscribe timeout, resubscribe the device: " + deviceId);
                ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(deviceId);
                if (matterBean != null) {
                    LogUtils.logInfoPair("report timeout, resubscribe the device: ", deviceId, TAG);
                    // pair.second is the device pointer from the original subscribe. subscribe()
                    // fails at once with 3013 if that session has expired by now.
                    subscribe(pair.second, matterBean, new SubscribeCallback() {

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "resubscribe success");
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            LogUtils.logErrorConcat4("resubscribe failure: ", errorCode, " errorMsg: ", errorMsg, TAG);
                            mSubscribingDeviceSet.remove(deviceId);
                        }
                    });
                } else {
                    L.w(TAG, "handleMessage: matterDeviceBean is null");
                }
                return;
            }
            // The on/off follow-up only arrives here if no report came in during the delay,
            // because onDpReport removes all messages of this kind. It resubscribes with the
            // pointer saved when the dps were sent.
            if (msg.what == MSG_QUERY_ON_OFF && msg.obj instanceof ResubscribeInfo) {
                final ResubscribeInfo resubscribeInfo = (ResubscribeInfo) msg.obj;
                final String deviceId = resubscribeInfo.deviceId;
                final long devicePointer = resubscribeInfo.devicePointer;
                // The DeviceBean is only used to confirm the device is still known; a missing bean
                // drops the message.
                DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(deviceId);
                if (deviceBean == null) {
                    L.e(TAG,"deviceBean is empty");
                    return;
                }

                ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(deviceId);
                if (matterBean != null) {
                    LogUtils.logInfoPair("report timeout, resubscribe the device: ", deviceId, TAG);
                    subscribe(devicePointer, matterBean, new SubscribeCallback() {

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "resubscribe success");
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            LogUtils.logErrorConcat4("resubscribe failure: ", errorCode, " errorMsg: ", errorMsg, TAG);
                            mSubscribingDeviceSet.remove(deviceId);
                        }
                    });
                }
            }
        }
    };
    /**
     * This static flag is read and written under synchronized(this) in init and release. It makes
     * repeated init calls return early.
     */
    private static volatile boolean initialized = false;

    /**
     * The payload of an on/off follow-up message. The handler reads only deviceId and
     * devicePointer; the other fields are stored but unused there.
     */
    public static class ResubscribeInfo {

        public String deviceId;

        public String dps;
        public String sourceDevId;
        public String fileKey;
        public long devicePointer;

        public ResubscribeInfo(String deviceId, String dps, String sourceDevId, String fileKey, long devicePointer) {
            this.deviceId = deviceId;
            this.dps = dps;
            this.sourceDevId = sourceDevId;
            this.fileKey = fileKey;
            this.devicePointer = devicePointer;
        }
    }

    /**
     * Reports the outcome of subscribe(). SubscribeTask calls it on the main thread, but the early
     * validation failures in subscribe() call it directly on the caller's thread.
     */
    public interface SubscribeCallback {

        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * These values must equal the literals that SubscribeTask and SendDpsTask use when they post
     * messages, because those classes write the numbers directly.
     */
    private static final int MSG_SUBSCRIBE_TIMEOUT = 114514;
    private static final int MSG_QUERY_ON_OFF = 11223344;
    /**
     * This callback is registered with the native engine through newReportCallback in init. Status
     * reports are ignored; dp reports update the subscription sets, the local dp cache and the
     * event bus.
     */
    private final ThingMatterReportCallback mReportCallback = new ThingMatterReportCallback() {
        @Override
        public void onStatusReport(String scopedNodeId, boolean online) {
        }

        @Override
        public void onDpReport(String scopedNodeId, String dps) {
            LogUtils.logInfoQuad("onDpReport: scopedNodeId: ",scopedNodeId,"; dps: ",dps,TAG);
            // Drops pending on/off follow-ups for all devices. Subscribe timeouts are left to
            // their own subscribing-set check.
            handler.removeMessages(MSG_QUERY_ON_OFF);

            // The removal above runs even for empty reports, so any report, valid or not, cancels
            // pending on/off follow-ups.
            if (TextUtils.isEmpty(dps) || TextUtils.isEmpty(scopedNodeId)) {
                L.e(TAG,"onDpReport dps or scopedId is empty");
                return;
            }
            String devId;
            // For a bridged sub-device the id is looked up in the map filled by SubscribeTask. An
            // id that was never recorded yields null and ends at the empty devId check below.
            if (scopedNodeId.contains("-v-")) {
                L.i(TAG,"onDpReport: matter bridged device");
                devId = subscribedBridgeDeviceMap.get(scopedNodeId);
            } else {
                long fabricidLong;
                long nodeid;
                // An id of the form index:hexNodeId resolves the fabric from an index on the main
                // controller. The node id is parsed as unsigned hex, so ids with the top bit set
                // fit in a long; for example, "1:00000000000000AB" gives index 1 and node id 171.
                if (scopedNodeId.contains(":")) {
                    String[] scopedNodeIdArr = scopedNodeId.split(":");
                    ChipDeviceController deviceController = DeviceControllerManager.getInstance()
                        .getMainController();
                    long deviceControllerPtr = getDeviceControllerPtr(deviceController);
                    fabricidLong = getFabricIdByIndex(deviceControllerPtr, Integer.parseInt(scopedNodeIdArr[0]));
                    nodeid = Long.parseUnsignedLong(scopedNodeIdArr[1], 16);
                } else {
                    // Without a colon, the fabric id comes from the gateway proxy controller and
                    // the whole string is read as the hex node id.
                    fabricidLong = ThingGatewayProxyController.INSTANCE.getFabricId(scopedNodeId);
                    nodeid = Long.parseUnsignedLong(scopedNodeId, 16);
                }
                // A negative fabric id means no fabric was found for the id, and the report is
                // dropped.
                if (fabricidLong < 0) {
                    L.e(TAG, "onDpReport: cloud not find such fabricId by index.");
                    return;
                }

                ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance()
                    .getMatterDeviceBean(fabricidLong, nodeid);
                if (matterDeviceBean == null) {
                    Log.e(TAG, "thing matter device bean is empty");
                    return;
                }
                devId = matterDeviceBean.getDevId();
            }
            if (TextUtils.isEmpty(devId)) {
                Log.e(TAG, "dev id is empty");
                return;
            }
            // Moving the device from subscribing to subscribed is what makes a pending subscribe
            // timeout do nothing, and it lets sendDps send instead of subscribing.
            mSubscribedDeviceSet.add(devId);
            mSubscribingDeviceSet.remove(devId);
            // transfer2Dps returns null when the engine JSON cannot be parsed. The cache is merged
            // before the event is posted.
            String dpsStr = transfer2Dps(devId, dps);
            if (!LogUtils.logInfoAndCheckEmpty("transfer2dps:",dpsStr,TAG,dpsStr)) {
                updateDataPoints(devId, dpsStr);
                DeviceDpsUpdateEventModel deviceDpsUpdateEventModel = new DeviceDpsUpdateEventModel();
                deviceDpsUpdateEventModel.setDevId(devId);
                deviceDpsUpdateEventModel.setDps(dpsStr);
                deviceDpsUpdateEventModel.setFrom(7);

                // The timestamp is in whole seconds since the epoch and is keyed by device id in
                // the event.
                long time = System.currentTimeMillis()/1000;
                HashMap<String, Long> dpsTime = new HashMap<>();
                dpsTime.put(devId,time);
                deviceDpsUpdateEventModel.setDpsTime(dpsTime);
                ThingSmartSdk.getEventBus().post(deviceDpsUpdateEventModel);
            }
        }

        @Override
        public void onError(int error, String errorMessage) {
            LogUtils.logInfoWithValues(error, "error:","   errorMessage:",errorMessage, TAG);
        }
    };

    @Keep
    public ChipDeviceController getMainDeviceController() {
        ChipDeviceController deviceController = DeviceControllerManager.getInstance()
            .getMainController();
        return deviceController;
    }

    // Reads the native controller pointer held by ChipDeviceController.
    private long getDeviceControllerPtr(ChipDeviceController deviceController) {
        if (deviceController == null) {
            return 0L;
        }
        try {
            // Reflection reads the private native pointer. A null controller, or a field that is
            // missing or inaccessible, gives 0, and callers pass that 0 straight into native
            // methods.
            Field declaredField = ChipDeviceController.class.getDeclaredField("deviceControllerPtr");
            declaredField.setAccessible(true);
            return declaredField.getLong(deviceController);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Log.e(TAG, "get device controller pointer error" + e.getMessage());
            return 0L;
        }
    }

    /**
     * Maps each engine file key already loaded into the native engine to its file path, so a
     * product file is loaded at most once per key.
     */
    private final Map<String, String> mFileKeyMap = new ConcurrentHashMap<>();
    /**
     * Holds the latest ConnectedNode per device id. It is set on every status change and removed
     * when the device goes offline; bridged sub-devices use their gateway's entry.
     */
    private final Map<String, ConnectedNode> mDevicePointerKeyMap = new ConcurrentHashMap<>();
    /**
     * Holds devices that have delivered a report, plus bridged sub-devices recorded at subscribe
     * time. sendDps sends only to devices in this set and otherwise subscribes.
     */
    private final Set<String> mSubscribedDeviceSet = new CopyOnWriteArraySet<>();
    /**
     * Holds devices with a subscribe in flight. It prevents duplicate subscribes and is what a
     * subscribe timeout checks before retrying.
     */
    private final Set<String> mSubscribingDeviceSet = new CopyOnWriteArraySet<>();
    /**
     * Maps a bridged sub-device's scoped node id, carrying the "-v-" suffix, to its device id.
     */
    private final Map<String,String> subscribedBridgeDeviceMap = new ConcurrentHashMap<>();
    /**
     * Holds the native handle returned by newReportCallback, or 0 when no listener is registered.
     */
    private long mCallbackHandle;

    // Access for the task and callback classes of this package.
    public static Handler getHandler(ThingMatterController controller) {
        return controller.handler;
    }

    public static Set<String> getSubscribedDeviceSet(ThingMatterController controller) {
        return controller.mSubscribedDeviceSet;
    }

    public static Set<String> getSubscribingDeviceSet(ThingMatterController controller) {
        return controller.mSubscribingDeviceSet;
    }

    public static Map<String, String> getSubscribedBridgeDeviceMap(ThingMatterController controller) {
        return controller.subscribedBridgeDeviceMap;
    }

    public static boolean callContainsOnOff(ThingMatterController controller, String fileKey, String dps) {
        return controller.containsOnOff(fileKey, dps);
    }

    public static String callGetScopedNodeId(ThingMatterController controller, long devicePointer) {
        return controller.getScopedNodeId(devicePointer);
    }

    public static int callQueryDps(ThingMatterController controller, String scopedNodeId, long devicePointer,
            String fileKey, String dps) {
        return controller.queryDps(scopedNodeId, devicePointer, fileKey, dps);
    }

    public static int callSendThingDps(ThingMatterController controller, String scopedNodeId, long devicePointer,
            String fileKey, String dps) {
        return controller.sendThingDps(scopedNodeId, devicePointer, fileKey, dps);
    }

    public static int callSendThingRawDp(ThingMatterController controller, String scopedNodeId, long devicePointer,
            String fileKey, String dps) {
        return controller.sendThingRawDp(scopedNodeId, devicePointer, fileKey, dps);
    }

    public static void callSubscribe(ThingMatterController controller, long devicePointer,
            ThingMatterDeviceBean matterBean, SubscribeCallback callback) {
        controller.subscribe(devicePointer, matterBean, callback);
    }

    public static int callSubscribeMatterAttribute(ThingMatterController controller, String productId,
            String scopedNodeId, long devicePointer, String matterBridgeEP, boolean aggregator) {
        return controller.subscribeMatterAttribute(productId, scopedNodeId, devicePointer, matterBridgeEP, aggregator);
    }

    /**
     * Starts a subscribe for an online device, at most one per device at a time. The subscribing
     * mark is set before any asynchronous work, so a second call in the meantime returns early.
     * Every failure path that is shown clears the mark again, so the device can be retried.
     */
    private void connectDeviceAndSubscribe(final String devId) {
        ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
        if (matterBean == null) {
            L.e(TAG, "ThingMatterDeviceBean is empty");
            return;
        }
        if (mSubscribingDeviceSet.contains(devId)) {
            L.i(TAG, "current device is subscribing");
            return;
        }
        mSubscribingDeviceSet.add(devId);
        ConnectedNode connectedNode = mDevicePointerKeyMap.get(devId);
        if (connectedNode != null) {
            // With an expired session the device is reconnected first. ReconnectSubscribeCallback
            // then subscribes on success, or clears the subscribing mark on failure.
            if (ThingMatterCredentials.INSTANCE.sessionExpired(connectedNode.devicePointer)) {
                L.w(TAG, "connectDeviceAndSubscribe session expired.");
                ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(connectedNode.fabricId,
                        connectedNode.nodeId, new ReconnectSubscribeCallback(this, connectedNode, matterBean, devId));
                return;
            }
            subscribe(connectedNode.devicePointer, matterBean, new SubscribeCallback() {

                @Override
                public void onSuccess() {
                    LogUtils.logBuilder(new StringBuilder("current device send subscribe success: "), devId, TAG);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // Clearing the mark lets a later status change or isSubscribe start another
                    // attempt.
                    mSubscribingDeviceSet.remove(devId);
                    StringBuilder builder = new StringBuilder("current device send subscribe onFailure: ");
                    builder.append(devId).append(" errorCode: ").append(errorCode).append(" errorMsg: ");
                    LogUtils.logBuilder(builder, errorMsg, TAG);
                }
            });
        }
    }

    /**
     * Looks up a fresh device pointer, then queries all attributes with it. A connection failure
     * is only logged, and no caller is told.
     */
    private void reconnectAndQueryAttributes(DeviceRespBean deviceBean, ThingMatterDeviceBean matterBean) {
        L.v(TAG,"reconnectAndQueryAttributes.");
        ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(matterBean.getFabricId(),
                matterBean.getNodeId(),
                new ConnectedDeviceCallback() {

                    @Override
                    public void onDeviceConnected(long devicePointer) {
                        queryAttributesDirectly(devicePointer, deviceBean);
                    }

                    @Override
                    public void onConnectionFailure(long error, String message) {
                        LogUtils.logErrorPair("get connected device pointer error: ", message,TAG);
                    }
                });
    }

    /**
     * For a bridge gateway, each bridged sub-device is queried with the sub-device's "-v-" suffix
     * appended to the scoped id and with the sub-device's product file key. Without a file key
     * nothing is queried.
     */
    private void queryAttributesDirectly(long devicePointer, DeviceRespBean deviceBean) {
        String cacheKey = EngineFileCacheManager.INSTANCE.getFileKey(deviceBean.getProductId());
        String scopedNodeId = getScopedNodeId(devicePointer);
        if (deviceBean.isMatterBridgeGatewayDevice()) {
            Map<String, DeviceRespBean> map = ModuleBusiness.INSTANCE.getSubBridgedMatterDevices(deviceBean.getDevId());
            if (map!= null && !map.isEmpty()) {
                // This flag makes a gateway whose map holds no bridged sub-device fall back to
                // querying its own scoped id.
                boolean queriedSubDevice = false;
                for (Map.Entry<String, DeviceRespBean> entry : map.entrySet()) {
                    DeviceRespBean subDevice = entry.getValue();
                    if (subDevice.isMatterBridgeSubDevice()) {
                        String subNodeId = subDevice.getNodeId();
                        queryAllAsync(devicePointer, EngineFileCacheManager.INSTANCE.getFileKey(subDevice.getProductId()),
                                scopedNodeId + subNodeId.substring(subNodeId.indexOf("-v-")));
                        queriedSubDevice = true;
                    }
                }
                if (queriedSubDevice) {
                    return;
                }
            }
        }
        queryAllAsync(devicePointer, cacheKey, scopedNodeId);
    }

    private void queryAllAsync(final long devicePointer, final String finalCacheKey, final String finalScopedNodeId) {
        // An empty file key returns here without any log or query.
        if (TextUtils.isEmpty(finalCacheKey)) {
            return;
        }
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // The session is checked when the task runs rather than when it is queued, so the
                // check reflects the state at send time.
                boolean sessionExpired = ThingMatterCredentials.INSTANCE.sessionExpired(devicePointer);
                if (!sessionExpired) {
                    int result = queryAll(devicePointer, finalCacheKey, finalScopedNodeId);
                    if (result == 0) {
                        L.i(TAG, "query all attribute success");
                    } else {
                        L.i(TAG, "query all attribute failure");
                    }
                } else {
                    L.w(TAG,"queryAttributesDirectly session not expired.");
                }
            }
        });
    }

    /**
     * Records the latest node for the device on each status change and posts a device update
     * event. Online starts a subscribe. Offline clears the device's node and both subscription
     * marks, and for a bridge gateway also clears its bridged sub-devices from the subscribed set.
     */
    public void onStatusChanged(final ConnectedNode monitoringData, boolean online) {
        if (monitoringData == null) {
            L.e(TAG, "connectedNode is empty");
            return;
        }
        String devId = monitoringData.devId;
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "dev id is empty");
            return;
        }
        // The node is stored before branching; the offline branch removes it again at the end.
        mDevicePointerKeyMap.put(devId, monitoringData);
        L.i(TAG, "onStatusChanged:" + devId + " is " + (online ? "online" : "offline"));
        ThingSmartSdk.getEventBus().post(new DevUpdateEventModel(5, devId, devId));
        if(online) { //device online
            L.i(TAG, "matter device online start initialize connection");
            connectDeviceAndSubscribe(devId);
        }  else {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (deviceBean != null && deviceBean.isMatterBridgeGatewayDevice()) {
                Map<String, DeviceRespBean> bridgedMap = ModuleBusiness.INSTANCE.getSubBridgedMatterDevices(devId);
                if (bridgedMap != null && !bridgedMap.isEmpty()) {
                    for (Map.Entry<String, DeviceRespBean> entry : bridgedMap.entrySet()) {
                        DeviceRespBean subBridgedBean = entry.getValue();
                        if (subBridgedBean.isMatterBridgeSubDevice()) {
                            // Sub-devices lose their subscribed mark, so sends to them subscribe
                            // again instead of sending until a new gateway subscribe records them.
                            mSubscribedDeviceSet.remove(subBridgedBean.getDevId());
                        }
                    }
                }
            }
            mDevicePointerKeyMap.remove(devId);
            mSubscribedDeviceSet.remove(devId);
            mSubscribingDeviceSet.remove(devId);
        }
    }

    /**
     * Queries every attribute of an online device through the engine. It uses the stored node when
     * its session is valid and reconnects otherwise. No callback exists, so results appear only in
     * the log.
     */
    public void queryAllAttributes(@NonNull final DeviceRespBean deviceBean) {
        final ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(deviceBean.getDevId());
        if (matterBean == null) {
            L.e(TAG, "ThingMatterDeviceBean is empty");
            return;
        }

        if (!ThingMatterDeviceConnectManager.INSTANCE.isOnline(deviceBean.getDevId())) {
            L.e(TAG, "device is offline " + deviceBean.getDevId());
            return;
        }

        // No stored node and an expired session both lead to a reconnect.
        ConnectedNode monitoringData = mDevicePointerKeyMap.get(deviceBean.getDevId());
        if (monitoringData != null) {
            boolean isSessionExpired = ThingMatterCredentials.INSTANCE.sessionExpired(monitoringData.devicePointer);
            if (isSessionExpired) {
                L.w(TAG,"queryAllAttributes session expired.");
                reconnectAndQueryAttributes(deviceBean, matterBean);
            } else {
                queryAttributesDirectly(monitoringData.devicePointer, deviceBean);
            }
        } else {
            reconnectAndQueryAttributes(deviceBean, matterBean);
        }
    }

    /**
     * Behaves exactly like sendDps with the same arguments.
     */
    public void queryDps(@NonNull DeviceBean deviceBean, @NonNull final String dps, @Nullable IResultCallback callback) {
        sendDps(deviceBean, dps, callback);
    }

    /**
     * Sends app dps JSON to a device. Gateway-proxied devices get native-built Matter structs sent
     * through their gateway. Other devices must be discovered and have a stored node, taken from
     * the gateway for bridged sub-devices. They must also be subscribed, or they are subscribed
     * instead of sent to. Expired sessions are reconnected first.
     */
    public void sendDps(@NonNull DeviceBean deviceBean, @NonNull final String dps, @Nullable IResultCallback callback) {
        // All errors from this method and from SendDpsTask go through this proxy, so they reach
        // the caller on the main thread.
        final IResultCallback callbackProxy = new SendDpsCallback(this, callback);
        String devId = deviceBean.getDevId();
        if (ThingGatewayProxyController.INSTANCE.isGatewayProxy(devId)) {
            ProductBean productBean = deviceBean.getProductBean();
            String productId = productBean.getId();
            String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
            // Without an engine file, or without any data point matching the schema, nothing can
            // be converted, and the proxy reports 3027.
            if (TextUtils.isEmpty(fileKey)) {
                callbackProxy.onError("3027", "device is offline");
                return;
            }
            HashMap<String, String> dataPoints = getDataPoints(dps, productBean.getSchemaInfo());
            if (dataPoints.isEmpty()) {
                callbackProxy.onError("3027", "device is offline");
                return;
            }
            ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
            if (matterBean != null) {
                // The node id is formatted as 16 lowercase hex digits. For example, node id 171
                // gives "00000000000000ab", and a negative id prints its unsigned form.
                String hexNodeIdStr = String.format("%016x", matterBean.getNodeId());
                String rawStr = dataPoints.get(RAW_DPS);
                if (!TextUtils.isEmpty(rawStr)) {
                    String matterDataStructs = getMatterStructsBydp(hexNodeIdStr, fileKey, rawStr, 1);
                    L.v(TAG, "getMatterStructsBydp " + matterDataStructs);
                    String gatewayDevId = ThingGatewayProxyController.INSTANCE.getProxyGatewayId(devId);
                    // An empty gateway id returns without calling any callback.
                    if (TextUtils.isEmpty(gatewayDevId)) {
                        LogUtils.logInfoPair("getMatterStructsBydp proxy gateway id is empty.", devId, TAG);
                        return;
                    }
                    // Gateway sends use the caller's callback directly, not the proxy. When both
                    // raw and object points are present, that callback can be called twice.
                    ThingGatewayProxyController.INSTANCE.sendMatterStructData(gatewayDevId,
                                                                              JSON.parseArray(matterDataStructs),callback);
                }
                String objectStr = dataPoints.get(OBJ_DPS);
                if (!TextUtils.isEmpty(objectStr)) {
                    String matterDataStructs = getMatterStructsBydp(hexNodeIdStr, fileKey, objectStr, 0);
                    L.v(TAG, "getMatterStructsBydp " + matterDataStructs);
                    String gatewayDevId = ThingGatewayProxyController.INSTANCE.getProxyGatewayId(devId);
                    if (TextUtils.isEmpty(gatewayDevId)) {
                        LogUtils.logInfoPair("getMatterStructsBydp proxy gateway id is empty.", devId, TAG);
                        return;
                    }
                    ThingGatewayProxyController.INSTANCE.sendMatterStructData(gatewayDevId,
                                                                              JSON.parseArray(matterDataStructs),callback);
                }
            } else {
                callbackProxy.onError("3027", "matterBean is empty");
            }
            return;
        }
        ThingMatterDeviceConnectManager deviceConnectManager = ThingMatterDeviceConnectManager.INSTANCE;
        // Only a discovered device goes on; otherwise the proxy reports 3027.
        if (!deviceConnectManager.isDiscovered(devId)) {
            callbackProxy.onError("3027", "device is offline");
            return;
        }
        boolean subDeviceInBridge = MatterBridgeUtil.isBridgedSubDevice(devId);
        ConnectedNode connectedNode = mDevicePointerKeyMap.get(devId);
        // A bridged sub-device has no node of its own here; it uses the connection stored for its
        // bridge gateway.
        if (subDeviceInBridge) {
            String bridgeDevId = MatterBridgeUtil.getBridgeDevId(ModuleBusiness.INSTANCE.getDeviceRespBean(devId));
            LogUtils.logInfoPair("sendDps bridged device ", bridgeDevId, TAG);
            connectedNode = mDevicePointerKeyMap.get(bridgeDevId);
        }
        if (connectedNode == null) {
            callbackProxy.onError("3027", "matterBean is empty");
            return;
        }
        // Execution continues after this error. With the device unsubscribed, the branches below
        // start a subscribe and do not send these dps.
        if (!mSubscribedDeviceSet.contains(devId)) {
            L.i(TAG, "current device unsubscribed");
            callbackProxy.onError("3013", "current device unsubscribed");
        }
        boolean isSessionExpired = ThingMatterCredentials.INSTANCE.sessionExpired(connectedNode.devicePointer);
        // With an expired session the device reconnects, then sends with the new pointer if
        // subscribed, or otherwise subscribes; the subscribe outcome is only logged.
        if (isSessionExpired) {
            L.w(TAG,"sendDps session expired.");
            final ConnectedNode nodeRef = connectedNode;
            deviceConnectManager.getConnectedDevicePointer(nodeRef.fabricId, nodeRef.nodeId, new ConnectedDeviceCallback() {

                @Override
                public void onDeviceConnected(long devicePointer) {
                    if(mSubscribedDeviceSet.contains(devId)) {
                        L.i(TAG, "current device subscribed");
                        sendThingDps(devicePointer, deviceBean, dps, callbackProxy);
                    } else {
                        ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
                        subscribe(devicePointer,
                                matterDeviceBean, new SubscribeCallback() {

                            @Override
                            public void onSuccess() {
                                L.i(TAG, "current device subscribe success");
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                L.e(TAG, "get connected device pointer error:device is disconnected");
                            }
                        });
                    }
                }

                @Override
                public void onConnectionFailure(long error, String message) {
                    LogUtils.logErrorPair("readEndpoint onConnectionFailure: ", message, TAG);
                    if (callbackProxy != null) {
                        callbackProxy.onError("3027", "device is offline");
                    }
                }
            });
        } else {
            final ConnectedNode nodeRef = connectedNode;
            // With a valid session the stored pointer is used directly.
            if (mSubscribedDeviceSet.contains(devId)) {
                L.i(TAG, "current device subscribed");
                sendThingDps(nodeRef.devicePointer, deviceBean, dps, callbackProxy);
            } else {
                ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
                subscribe(nodeRef.devicePointer,
                        matterDeviceBean, new SubscribeCallback() {

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "current device subscribe success");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        L.e(TAG, "get connected device pointer error:device is disconnected");
                    }
                });
            }
        }
    }

    /**
     * Merges reported dps into the map the device data cache manager returns for the device. A
     * missing plugin, manager, cached map or parse result leaves the cache unchanged. Parsing into
     * a LinkedHashMap keeps the reported key order for putAll.
     */
    private void updateDataPoints(@NonNull String devId, @NonNull String dpsStr) {
        IThingDevicePlugin propertyCenterService = PluginManager.service(IThingDevicePlugin.class);
        if (propertyCenterService == null) {
            L.e(TAG, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceDataCacheManager manager = propertyCenterService.newThingDeviceDataCacheManager();
        if (manager == null) {
            L.e(TAG, "IthingDeviceDataCacheManager is null");
            return;
        }
        LinkedHashMap<String, Object> dpsMap = JSON.parseObject(dpsStr, new TypeReference<LinkedHashMap<String, Object>>(){});
        Map<String, Object> localDps = manager.getDps(devId);
        if (localDps != null && dpsMap != null) {
            localDps.putAll(dpsMap);
        }
    }

    /**
     * Turns the engine's JSON array of data points into an app dps object keyed by the dp id as a
     * string. The dpType chooses which field is copied: 0 bool, 1 value, 2 string, 3 enum, 4
     * bitmap, -1 raw, and any other type falls back to dpValue. For example, dpId 1 with dpType 0
     * and dpBool true becomes "1": true. A later point with the same id overwrites an earlier one.
     * Any exception returns null.
     */
    private String transfer2Dps(String devId, @NonNull String dpsStr) {
        try {
            List<ThingMatterDataPoint> datapoints = JSON.parseArray(dpsStr, ThingMatterDataPoint.class);
            HashMap<String, Object> dpsMap = new HashMap<>();
            for (ThingMatterDataPoint dp : datapoints) {
                final String key = String.valueOf(dp.dpId);
                Object value;
                switch (dp.dpType) {
                    case 0: {
                        value = dp.dpBool;
                        break;
                    }
                    case 1: {
                        value = dp.dpValue;
                        break;
                    }
                    case 2: {
                        value = dp.dpStr;
                        break;
                    }
                    // An enum index is turned back into its range entry when the device and schema
                    // are known; otherwise the raw index is kept.
                    case 3: {
                        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                        if (deviceBean == null) {
                            L.w(TAG, "deviceBean is empty, dpValue: " + dp.dpEnum);
                            value = dp.dpEnum;
                        } else {
                            value = filterEnumValue(dp, deviceBean.getProductBean().getSchemaInfo());
                        }
                        break;
                    }
                    case 4: {
                        value = dp.dpBitmap;
                        break;
                    }
                    case -1: {
                        value = dp.dpRaw;
                        break;
                    }
                    default: {
                        value = dp.dpValue;
                        break;
                    }
                }
                dpsMap.put(key, value);
            }
            return JSON.toJSONString(dpsMap);
        } catch (Exception e) {
            L.i(TAG, "transfer2Dps exception " + e.getMessage());
        }
        return null;
    }

    /**
     * Splits app dps JSON into engine data points, guided by the product schema. Raw-type points
     * are stored under RAW_DPS and all others under OBJ_DPS, each as a JSON array. Keys missing
     * from the schema are skipped, and keys must be numeric strings. A null schemaInfo, an empty
     * schema map, or no matching keys gives an empty map, which callers treat as failure.
     */
    private @NonNull HashMap<String, String> getDataPoints(@NonNull String dpsStr, ProductBean.SchemaInfo schemaInfo) {
        final HashMap<String, String> dataPoints = new HashMap<>();
        JSONObject dps = JSON.parseObject(dpsStr);
        List<ThingMatterDataPoint> datapoints = new ArrayList<>();
        List<ThingMatterDataPoint> rawDatapoints = new ArrayList<>();
        if (schemaInfo != null) {
            Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
            if (schemaMap == null || schemaMap.isEmpty()) {
                return dataPoints;
            }
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                final Object value = entry.getValue();
                final String key = entry.getKey();
                SchemaBean schemaBean = schemaMap.get(key);
                if (schemaBean == null) {
                    continue;
                }
                if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                    if (value == null) {
                        continue;
                    }
                    // A raw value is a hex string, converted to bytes and then Base64 with type
                    // -1. For example, "0A0B" becomes bytes 0x0A 0x0B and then "Cgs=".
                    rawDatapoints.add(new ThingMatterDataPoint(Integer.parseInt(key), -1, new String(Base64.encodeBase64(HexUtil.hexStringToBytes(value.toString())))));
                } else {
                    Object dpValue = value;
                    int dpType = 0;
                    final String schemaType = schemaBean.getSchemaType();
                    if (TextUtils.equals(schemaType, "bool")) {
                        if (value instanceof Boolean) {
                            // true becomes 1 and false 0 with type 0; a bool value that is not a
                            // Boolean passes through unchanged.
                            dpValue = ((boolean) value) ? 1 : 0;
                        }
                    } else if (TextUtils.equals(schemaType,"enum")) {
                        // An enum value given as a string is replaced by its index in the schema
                        // range. For example, range ["low","mid","high"] and "mid" give 1.
                        dpValue = getDpValue(schemaBean.getProperty(), value);
                        dpType = 3;
                    } else if (TextUtils.equals(schemaType, "string")) {
                        dpType = 2;
                    } else if (TextUtils.equals(schemaType, "value")) {
                        dpType = 1;
                    } else if (TextUtils.equals(schemaType, "bitmap")) {
                        dpType = 4;
                    }
                    ThingMatterDataPoint dp = new ThingMatterDataPoint(Integer.parseInt(key), dpType, dpValue);
                    datapoints.add(dp);
                }
            }
            // Each key is added only when it has points, so callers test the entries with
            // TextUtils.isEmpty.
            if (!datapoints.isEmpty()) {
                dataPoints.put(OBJ_DPS, JSON.toJSONString(datapoints));
            }
            if (!rawDatapoints.isEmpty()) {
                dataPoints.put(RAW_DPS, JSON.toJSONString(rawDatapoints));
            }
        }
        return dataPoints;
    }

    /**
     * The reverse of getDpValue for reports: turns an enum index into its range entry. It keeps
     * the raw index when the schema map, the dp entry, or an enum schema type is missing.
     */
    private Object filterEnumValue(@NonNull ThingMatterDataPoint dp, ProductBean.SchemaInfo schemaInfo) {
        Object object = dp.dpEnum;
        Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
        if (schemaMap == null || schemaMap.isEmpty()) {
            L.w(TAG, "schemaMap is empty");
            return object;
        }
        SchemaBean schemaBean = schemaMap.get(Integer.toString(dp.dpId));
        if (schemaBean == null) {
            L.w(TAG, "schemaBean is empty");
            return object;
        }
        final String schemaType = schemaBean.getSchemaType();
        if (TextUtils.equals(schemaType, "enum")) {
            object = getEnumDpValue(schemaBean.getProperty(), dp.dpEnum);
        }
        return object;
    }

    /**
     * Returns the index of a string value within the property's "range" array. Non-string values,
     * strings not in the range, and an empty property are returned unchanged. After the first
     * match the value becomes an Integer, so the inner instanceof check stops later matches; for
     * example, range ["a","b","a"] and "a" give 0.
     */
    private Object getDpValue(String propStr, Object value) {
        if (TextUtils.isEmpty(propStr)) {
            return value;
        }
        if (value instanceof String) {
            JSONArray range = JSON.parseObject(propStr).getJSONArray("range");
            for (int i = 0; i < range.size(); i++) {
                Object rangeEle = range.get(i);
                if (rangeEle instanceof String) {
                    if (value instanceof String) {
                        if (TextUtils.equals((String) rangeEle, (String) value)) {
                            value = i;
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns the range entry at the given index; an index at or past the end is returned as is.
     * For example, with range ["low","mid","high"], 2 gives "high" and 3 gives 3.
     */
    private Object getEnumDpValue(String propStr, int value) {
        Object ret = value;
        if (TextUtils.isEmpty(propStr)) {
            return ret;
        }
        JSONArray range = JSON.parseObject(propStr).getJSONArray("range");
        if (value >= range.size()) {
            L.w(TAG, "value index more than the enumArray");
            return ret;
        }
        ret = range.get(value);
        return ret;
    }

    /**
     * Checks the product, the engine file key and the schema-matched points, and reports each
     * failure through the callback with its own code: 3027, 3045 or 3047. It then builds the
     * scoped node id and hands both point groups to a SendDpsTask.
     */
    private void sendThingDps(final long devicePointer, @NonNull final DeviceBean deviceBean, @NonNull final String dps, final IResultCallback callback) {
        if(deviceBean.getProductBean() == null || deviceBean.getProductBean().getSchemaInfo() == null) {
            callback.onError("3027", "device is offline");
            return;
        }
        ProductBean productBean = deviceBean.getProductBean();
        String productId = productBean.getId();
        String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
        if (TextUtils.isEmpty(fileKey)) {
                callback.onError("3045", "dp engine file not exist.");
            return;
        }
        HashMap<String, String> dataPoints = getDataPoints(dps, productBean.getSchemaInfo());
        if (dataPoints.isEmpty()) {
            callback.onError("3047", "schema not found.");
            return;
        }

        String scopedNodeId = getScopedNodeId(devicePointer);
        if (MatterBridgeUtil.isBridgedSubDevice(deviceBean.getDevId())) {
            String nodeId = deviceBean.getNodeId();
            // A bridged sub-device is addressed by the gateway's scoped id plus its own "-v-"
            // suffix. For example, "S" and node id "x-v-4" give "S-v-4".
            scopedNodeId += nodeId.substring(nodeId.indexOf("-v-"));
        }
        String rawStr = dataPoints.get(RAW_DPS);
        String objectStr = dataPoints.get(OBJ_DPS);
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new SendDpsTask(this, rawStr, scopedNodeId, devicePointer,
                fileKey, callback, objectStr, deviceBean
        ));
    }

    public String getDpEngineVersion() {
        return getEngineVersion();
    }

    /**
     * Engine setup and listener registration run at most once until release. The flag is set even
     * when either native call fails, so later calls return early without retrying.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                L.i(TAG, "dp engine has been initialized");
                return;
            }

            int ret = initThingMatterEngine();
            if (ret == 0) {
                L.i(TAG, "dp engine init succeed,engine version: " + getDpEngineVersion());
            } else {
                L.e(TAG, "dp engine init failed");
            }

            ret = setReportListener(mReportCallback);
            if (ret == 0) {
                L.i(TAG, "set report listener succeed");
            } else {
                L.e(TAG, "set report listener failed");
            }

            initialized = true;
        }
    }

    private int setReportListener(ThingMatterReportCallback callback) {
        // The handle is kept so that release can delete the native callback.
        mCallbackHandle = newReportCallback(callback);
        return setDpReportListener(mCallbackHandle);
    }

    /**
     * Deletes the native report callback and clears the flag, so a later init registers a listener
     * again.
     */
    public void release() {
        synchronized (this) {
            unregisterMatterReportCallback();
            initialized = false;
        }
    }

    private void unregisterMatterReportCallback() {
        long callbackHandle = this.mCallbackHandle;
        if (callbackHandle != 0L) {
            deleteReportCallback(callbackHandle);
            this.mCallbackHandle = 0L;
        }
    }

    /**
     * Loads a product's engine file into the native engine once per file key. Without a file key,
     * a file check for the product is requested instead and nothing is loaded yet.
     */
    public void setProductJson(@NonNull String productId) {
        String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
        if (TextUtils.isEmpty(fileKey)) {
            EngineFileCacheManager.INSTANCE.checkFile(productId);
            L.e(TAG, "dp engine file not exists, productId:" + productId);
            return;
        }
        if (!mFileKeyMap.containsKey(fileKey)) {
            String filePath = EngineFileCacheManager.INSTANCE.getFilePathByFileKey(fileKey);
            L.i(TAG, "start set product json");
            setProductJson(fileKey, filePath);
        } else {
            LogUtils.logDebugConcat4("setProductJson fail，FileKeyMap contains key,fileKey:",fileKey,",productId:",productId,TAG);
        }
    }

    /**
     * The key is recorded only when the native load succeeds, so a failed load can be tried again
     * later.
     */
    private void setProductJson(final String fileKey, final String filePath) {
        if (TextUtils.isEmpty(fileKey)) {
            L.e(TAG, "fileKey is empty");
            return;
        }
        if (mFileKeyMap.containsKey(fileKey)) {
            return;
        }
        final int result = setProductEngineJson(fileKey, filePath);
        if (result == 0) {
            mFileKeyMap.put(fileKey, filePath);
            L.i(TAG, "set product engine json succeed");
        } else {
            L.e(TAG, "set product engine json failed");
        }
    }

    /**
     * Passes the pair flag to the native engine for the main controller; nothing happens without a
     * main controller.
     */
    public void setPairThingDevice(boolean pair) {
        ChipDeviceController deviceController = DeviceControllerManager.getInstance().getMainController();
        if (deviceController == null) {
            L.d(TAG, "sessionAvailable deviceController is null");
            return;
        }
        long deviceControllerPtr = getDeviceControllerPtr(deviceController);
        setPairThingDevice(deviceControllerPtr, pair);
    }

    public void writeActiveTokenAsync(long deviceControllerPtr, String token, @Nullable IResultCallback callback) {
        // The write runs in a WriteActiveTokenTask, which reports on the main thread.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new WriteActiveTokenTask(this, deviceControllerPtr,token, callback));
    }

    /**
     * A null controller is passed to the native call as pointer 0.
     */
    public int sendIdentifyGroupCommand(ChipDeviceController deviceController, int groupId) {
        long deviceControllerPtr = getDeviceControllerPtr(deviceController);
        return sendIdentifyGroupCommand(deviceControllerPtr, groupId);
    }

    public void sendIdentifyGroupCommandAsync(ChipDeviceController deviceController, int groupId, @Nullable IResultCallback callback) {
        long deviceControllerPtr = getDeviceControllerPtr(deviceController);
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new SendIdentifyGroupTask(this, deviceControllerPtr, groupId, callback));
    }

    /**
     * Checks the native session for a node on the controller that owns the fabric; no controller
     * means false.
     */
    public boolean sessionAvailable(long fabricId, long nodeId) {
        ChipDeviceController deviceController = DeviceControllerManager.getInstance()
            .getControllerByFabricId(fabricId);
        if (deviceController == null) {
            L.d(TAG, "sessionAvailable deviceController is null");
            return false;
        }
        return sessionExist(getDeviceControllerPtr(deviceController), nodeId);
    }

    public Pair<String, Integer> getIpAndPort(long fabricId, long nodeId) {
        ChipDeviceController deviceController = DeviceControllerManager.getInstance()
        .getControllerByFabricId(fabricId);
        String ipAndPort = getIpAddressAndPort(getDeviceControllerPtr(deviceController), nodeId);
        // An empty native address string gives null.
        if (TextUtils.isEmpty(ipAndPort)) {
            return null;
        }
        String[] parts = ipAndPort.split("_");
        if (arr.length != 2) {
            return null;
        }
        return new Pair<>(arr[0], Integer.parseInt(arr[1]));
    }

    /**
     * Picks a random UDP listen port from 10000 to 59999, since nextInt(50000) yields 0 to 49999.
     * Any error, native ones included, is only logged.
     */
    public void resetUdpPort() {
        try {
            SecureRandom random = new SecureRandom();
            int port = random.nextInt(50000) + 10000;
            resetUdpListenPort(port);
        } catch (Throwable e) {
            L.e(TAG, e.toString(), e);
        }
    }

    /**
     * Queries the current values of the listed dp ids through a QueryDpsTask. It returns silently,
     * without calling the callback, when the matter bean is missing, the device is offline, there
     * is no engine file key, or there is no stored node.
     */
    public void getDpList(DeviceBean deviceBean, List<String> dpIds, IResultCallback callback) {
        ThingMatterDeviceBean matterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(deviceBean.getDevId());
        if (matterBean == null) {
            L.e(TAG, "ThingMatterDeviceBean is empty");
            return;
        }

        if (!ThingMatterDeviceConnectManager.INSTANCE.isOnline(deviceBean.getDevId())) {
            L.e(TAG, "device is offline");
            return;
        }
        String productId = deviceBean.getProductId();
        final String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        Map<String, Object> dps = new LinkedHashMap<>();
        for (String dpId : dpIds) {
            // Only the keys are used. Because every value is null, raw-type ids are skipped by
            // queryDpsPoints and are never queried.
            dps.put(dpId, null);
        }
        String dataPoints = queryDpsPoints(dps, deviceBean.getProductBean().getSchemaInfo());
        LogUtils.logInfoPair("getDpList dataPoints = ", dataPoints,TAG);
        final ConnectedNode connectedNode = mDevicePointerKeyMap.get(deviceBean.getDevId());
        if(connectedNode != null) {
            String scopedNodeId = getScopedNodeId(connectedNode.devicePointer);
            if (MatterBridgeUtil.isBridgedSubDevice(deviceBean.getDevId())) {
                String nodeId = deviceBean.getNodeId();
                // A bridged sub-device appends its "-v-" suffix to the scoped id, as in
                // sendThingDps.
                scopedNodeId += nodeId.substring(nodeId.indexOf("-v-"));
            }
            final String finalScopedNodeId = scopedNodeId;
            final String finalDataPoints = dataPoints;
            ThingExecutor.getInstance().excutorCallerRunsPolicy(new QueryDpsTask(this, connectedNode, finalScopedNodeId,
                    fileKey, finalDataPoints, callback
            ));
        } else  {
            L.w(TAG, "getDpList session expired.");
        }
    }

    /**
     * Like getDataPoints but without values: each schema-matched non-raw id becomes a point with
     * its type code and a null value. The result is a JSON array, "[]" when nothing matches, and
     * null when schemaInfo is null or the schema map is empty.
     */
    private String queryDpsPoints(Map<String, Object> dps, ProductBean.SchemaInfo schemaInfo) {
        List<ThingMatterDataPoint> datapoints = new ArrayList<>();
        List<ThingMatterDataPoint> rawDatapoints = new ArrayList<>();
        if (schemaInfo != null) {
            Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
            if (schemaMap == null || schemaMap.isEmpty()) {
                return null;
            }
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                final Object value = entry.getValue();
                final String key = entry.getKey();
                SchemaBean schemaBean = schemaMap.get(key);
                if (schemaBean == null) {
                    continue;
                }
                if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                    if (value == null) {
                        continue;
                    }
                    rawDatapoints.add(new ThingMatterDataPoint(Integer.parseInt(key), -1, new String(Base64.encodeBase64(HexUtil.hexStringToBytes(value.toString())))));
                } else {
                    Object dpValue = null;
                    int dpType = 0;
                    final String schemaType = schemaBean.getSchemaType();
                    if (TextUtils.equals(schemaType, "bool")) {
                        // bool dps keep type 0
                    } else if (TextUtils.equals(schemaType,"enum")) {
                        dpType = 3;
                    } else if (TextUtils.equals(schemaType, "string")) {
                        dpType = 2;
                    } else if (TextUtils.equals(schemaType, "value")) {
                        dpType = 1;
                    } else if (TextUtils.equals(schemaType, "bitmap")) {
                        dpType = 4;
                    }
                    ThingMatterDataPoint dp = new ThingMatterDataPoint(Integer.parseInt(key), dpType, dpValue);
                    datapoints.add(dp);
                }
            }
            String objStr = JSON.toJSONString(datapoints);
            return objStr;
        }
        return null;
    }

    /**
     * Returns false only when the product has no engine file key. Otherwise it hands the structs
     * to the native engine and returns true, whatever the engine does with them.
     */
    public boolean reportDpByStructs(String productId, String dps, String nodeId) {
        String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);

        if (TextUtils.isEmpty(fileKey)) {
            L.e(TAG, "reportDpByStructs fileKey is empty.");
            return false;
        }
        LogUtils.logInfoPair("reportDpByStructs . ", dps , TAG);
        reportDpByMatterStructs(dps, fileKey, nodeId);
        return true;
    }

    /**
     * Returns whether the device is subscribed. When it is not, it also starts a subscribe for the
     * device, or for its bridge gateway if it has one, and still returns false.
     */
    public boolean isSubscribe(String devId) {
        boolean contains = mSubscribedDeviceSet.contains(devId);
        if (!contains) {
            LogUtils.logInfoPair("Not subscribed , resubscribe ", devId, TAG);

            DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            String bridgeDevId = MatterBridgeUtil.getBridgeDevId(deviceRespBean);
            if (!TextUtils.isEmpty(bridgeDevId)) {
                LogUtils.logInfoPair("Bridge not subscribed , resubscribe ", bridgeDevId, TAG);
                devId = bridgeDevId;
            }
            connectDeviceAndSubscribe(devId);
        }
        return contains;
    }

    public String convertTLVToJson(String tlvBase64) {
        if (TextUtils.isEmpty(tlvBase64)) {
            L.w(TAG, "convertTLVToJson TLV is empty");
            return null;
        }
        String result = null;
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which the
            // catch turns into a null result.
            byte[] bytes = android.util.Base64.decode(tlvBase64, 0);
            if(bytes == null || bytes.length == 0){
                L.w(TAG, "convertTLVToJson decode is empty");
                return null;
            }
            result = convertTLVToJson(bytes);
        } catch (Exception e) {
            L.e(TAG, e.toString(), e);
        }
        LogUtils.logDebugConcat4("convertTLVToJson tlvBase64: ",tlvBase64," json: ",result,TAG);
        return result;
    }

    /**
     * Checks the product id, the device id and the session, and reports each failure synchronously
     * on the caller's thread with 3013. When all pass, the subscription runs in a SubscribeTask.
     */
    private void subscribe(final long devicePointer, @NonNull final ThingMatterDeviceBean matterBean, SubscribeCallback callback) {
        final String id = matterBean.getThingProductId();
        L.i(TAG, "subscribe: " + matterBean.getDevId() + ", parentId: " + matterBean.getParentDevId());
        if (TextUtils.isEmpty(id)) {
            L.e(TAG, "product id is empty");
            if (callback != null) {
                callback.onFailure("3013", "pid is empty");
            }
            return;
        }
        final long nodeId = matterBean.getNodeId();
        final long fabricId = matterBean.getFabricId();
        L.i(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(fabricId, "subscribe: fabricId:", ";nodeId:").append(
            nodeId).toString());
        final String devId = matterBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty");
            if (callback != null) {
                callback.onFailure("3013", "devId is empty");
            }
            return;
        }

        boolean isSessionExpired = ThingMatterCredentials.INSTANCE.sessionExpired(devicePointer);
        if (isSessionExpired) {
            L.e(TAG, "session expired");
            if (callback != null) {
                callback.onFailure("3013", "session expired");
            }
            return;
        }
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new SubscribeTask(this, devicePointer,
                devId, id, fabricId, nodeId, callback
        ));
    }

    /**
     * This method is synchronized, so only one native subscribe runs at a time through this
     * controller. Without a file key, a non-aggregator subscribe requests the file and returns -2,
     * which SubscribeTask treats like success. An aggregator subscribe goes on with the empty key.
     * Any Throwable returns -1.
     */
    private synchronized int subscribeMatterAttribute(@NonNull String productId, String scopedNodeId, long devicePointer,
            String matterBridgeEP, boolean aggregator) {
        try {
            EngineFileCacheManager manager = EngineFileCacheManager.INSTANCE;
            String fileKey = manager.getFileKey(productId);
            if (TextUtils.isEmpty(fileKey)) {
                if (!aggregator) {
                    manager.checkFile(productId);
                    L.e(TAG, "engine file is empty productId is: " + productId);
                    return -2;
                }
                L.i(TAG, "subscribeMatterAttribute: aggregator is true, the fileKey can be empty");
            }
            return subscribeMatterAttribute(devicePointer, fileKey, scopedNodeId, matterBridgeEP, aggregator);
        } catch (Throwable e) {
            L.i(TAG, "subscribeMatterAttribute error: " + e.getMessage());
            return -1;
        }
    }

    /**
     * These native methods are bound from the library loaded in the static block below.
     */
    private native int setProductEngineJson(String fileKey, String jsonPath);
    private native String getEngineVersion();
    private native String getScopedNodeId(long devicePointer);
    private native String convertTLVToJson(byte [] bytesTLV);
    private native boolean sessionExist(long devicePointer, long nodeId);
    public native int sendIdentifyGroupCommand(long controllerPtr, int groupId);
    public native int writeActiveToken(long controllerPtr, String token);
    private native void reportDpByMatterStructs(String dps, String fileId, String nodeId);
    private native void deleteReportCallback(long handle);
    private native long newReportCallback(ThingMatterReportCallback callback);
    private native int setDpReportListener(long handle);
    private native void setPairThingDevice(long deviceControllerPtr, boolean pair);
    private native int initThingMatterEngine();
    private native int subscribeMatterAttribute(long devicePointer, String fileKey, String scopedNodeId, String matterBrideGatway, boolean registerEndpoint);
    private native void resetUdpListenPort(int port);
    private native String getIpAddressAndPort(long deviceControllerPtr, long nodeId);
    private native long getFabricIdByIndex(long deviceControllerPtr, int index);
    private native int queryDps(String endpoint, long devicePointer, String fileKey, String dataPoints);
    private native int sendThingRawDp(String endpoint, long devicePointer, String fileKey, String dataPoints);
    private native int sendThingDps(String endpoint, long devicePointer, String fileKey, String dataPoints);
    private native int queryAll(long devicePointer, String fileKey, String scopedNodeId);
    private native String getMatterStructsBydp(String nodeIdHex, String fileId, String dps, int cmdId);
    private native boolean containsOnOff(String fileKey, String dps);

    static {
        // The library loads when the enum class is initialized, before any native method can be
        // called.
        System.loadLibrary("CHIPController");
    }
}
