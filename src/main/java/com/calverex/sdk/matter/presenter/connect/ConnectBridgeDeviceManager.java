/*
 * Tracks which Matter bridge sub devices are reachable by reading or subscribing to the Reachable
 * attribute on each sub device's endpoint through the CHIP device controller. Both query entry
 * points turn a device id into the connected node's device pointer plus a map from sub device node
 * id to device id. The text after "-v-" in each node id gives the endpoint. Reports are matched
 * back to device ids by endpoint, update the shared online set and post a device update event on
 * the SDK event bus. A one-shot read posts only when a device becomes newly online or is reported
 * offline, while a subscription posts on every report.
 */
package com.calverex.sdk.matter.presenter.connect;

import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.SubscriptionEstablishedCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.sdk.matterlib.MatterBridgeHelper;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterConnectionManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DevUpdateEventModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Single-constant enum, so INSTANCE holds the one online set shared by every caller and every
 * report callback.
 */
public enum ConnectBridgeDeviceManager {
    INSTANCE;

    private static final String TAG = "onlineManager  ConnectBridgeDeviceManager";

    /**
     * Device ids of sub devices last reported reachable. The set is concurrent, so report
     * callbacks and callers can touch it without outside locking.
     */
    private final Set<String> bridgeSubDeviceOnlineList = new ConcurrentSkipListSet<>();

    /**
     * Starts one read per device pointer in the map, asking for cluster 57 attribute 17 on each
     * listed endpoint, and handles the answer later in onReport. Exceptions while building paths
     * or starting the read are logged, not thrown. Exceptions raised inside the callback happen
     * after this method returns and are not covered by this try.
     */
    private void readReachableStatus(Map<Long, Map<String, String>> nodeIdToUuids) {
        try {
            for (Map.Entry<Long, Map<String, String>> entry : nodeIdToUuids.entrySet()) {
                long devicePointer = entry.getKey();
                Map<String, String> nodeDevices = entry.getValue();
                ArrayList<ChipAttributePath> paths = new ArrayList<>();
                for (Map.Entry<String, String> nodeDeviceEntry : nodeDevices.entrySet()) {
                    String nodeId = nodeDeviceEntry.getKey();
                    // Node ids must carry the endpoint after "-v-": for example "node-v-3" splits
                    // to ["node", "3"], giving endpoint 3. A missing part or non-numeric text
                    // throws, and the catch below logs it.
                    String[] splitNodeId = nodeId.split("-v-");
                    int endpointId = Integer.parseInt(splitNodeId[1]);

                    // Bridged Device Basic Information cluster (57), Reachable attribute (17)
                    ChipAttributePath subPath = ChipAttributePath
                            .newInstance(endpointId, 57L, 17L);
                    L.i(TAG, "nodeId: " + nodeId + ", endpointId: " + endpointId);
                    paths.add(subPath);
                }
                // Returning here ends the whole method, not just this entry. The only caller
                // builds a map with at most one entry.
                if (paths.isEmpty()) return;
                ChipDeviceController chipDeviceController = ChipControllerManager.getInstance().getDeviceController();
                // Without a controller nothing is read and no event is posted.
                if (chipDeviceController == null) {
                    return;
                }

                chipDeviceController.readAttributePath(new ReportCallback() {
                    @Override
                    public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception ex) {
                        L.i(TAG, "readReachableStatus onError " + ex);
                    }

                    @Override
                    public void onReport(NodeState nodeState) {
                        // Each reported endpoint is compared with every node id by parsing its
                        // endpoint again, so node ids that share an endpoint all receive the same
                        // reachability.
                        Map<Integer, EndpointState> endpointStates = nodeState.getEndpointStates();
                        for (Map.Entry<Integer, EndpointState> entry : endpointStates.entrySet()) {
                            EndpointState endpointState = entry.getValue();
                            Integer endpointId = entry.getKey();
                            AttributeState attributeState = endpointState
                                    .getClusterState(57L)
                                    .getAttributeState(17L);
                            // Endpoints whose report lacks the Reachable attribute are skipped.
                            if (attributeState == null) continue;
                            Boolean reachable = (Boolean) attributeState.getValue();
                            L.i(TAG, "readReachableStatus report " + endpointId + " " + reachable);
                            for (Map.Entry<String, String> nodeDeviceEntry : nodeDevices.entrySet()) {
                                String nodeId = nodeDeviceEntry.getKey();
                                String[] splitNodeId = nodeId.split("-v-");
                                int endId = Integer.parseInt(splitNodeId[1]);
                                if (endId == endpointId) {
                                    String devId = nodeDevices.get(nodeId);
                                    L.i(TAG, "readReachableStatus reachable " + devId + " " + reachable);
                                    // An already-online device produces no event, and the rest of
                                    // this report is still processed.
                                    if (reachable) {
                                        if (bridgeSubDeviceOnlineList.contains(devId)) {
                                            L.i(TAG, "No notification status required reachable " + devId + " " + reachable);
                                            continue;
                                        } else {
                                            bridgeSubDeviceOnlineList.add(devId);
                                        }
                                    } else {
                                        bridgeSubDeviceOnlineList.remove(devId);
                                    }

                                    // The event target defaults to the sub device id and is
                                    // replaced by the communication node when the device bean
                                    // carries one.
                                    String nodeIds = devId;
                                    DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
                                    if (deviceRespBean != null && deviceRespBean.getCommunication() != null)
                                        nodeIds = deviceRespBean.getCommunication().getCommunicationNode();
                                    ThingSmartSdk.getEventBus().post(new DevUpdateEventModel(5, nodeIds, devId));
                                }
                            }
                        }
                    }
                }, devicePointer, paths, (int) 10000);
            }

        } catch (Throwable e) {
            BleManagerCallbackHelper.logException("subscribeReachableAttribute ", TAG, e);
        }
    }

    /**
     * Returns the live set, not a copy, so callers see later report updates. Any change a caller
     * makes also alters the already-online check in readReachableStatus.
     */
    public Set<String> getBridgeSubDeviceOnlineList() {
        return bridgeSubDeviceOnlineList;
    }


    /**
     * 查询桥接设备子设备在线状态
     *
     * @param devId matter网关或桥接子设备devId
     */
    public void queryReachableStatus(String devId) {
        // Builds a one-entry map from the connected node's device pointer to node-id-to-device-id
        // pairs and hands it to readReachableStatus. Any failed lookup along the way returns early
        // without reading.
        LogUtils.logInfoPair("queryReachableStatus devId= ", devId, TAG);
        DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
        if (deviceRespBean == null) {
            LogUtils.logInfoTriple("queryReachableStatus devId= ", devId, " deviceRespBean is empty.", TAG);
            return;
        }
        // If the device is neither a bridge gateway nor a bridge sub device, both maps stay empty
        // and readReachableStatus reads nothing.
        Map<Long, Map<String, String>> nodeIdToUuids = new ConcurrentHashMap<>();
        Map<String, String> nodeToUuid = new ConcurrentHashMap<>();
        if (deviceRespBean.isMatterBridgeGatewayDevice()) {
            // A gateway that the connection manager reports offline is not queried at all.
            boolean online = MatterConnectionManager.getInstance().isOnline(devId);
            if (!online) {
                LogUtils.logInfoTriple("queryReachableStatus ", devId, " not online.", TAG);
                return;
            }
            Map<String, DeviceRespBean> subBridgedMatterDevices = ModuleBusiness.INSTANCE.getSubBridgedMatterDevices(devId);
            if (subBridgedMatterDevices == null || subBridgedMatterDevices.isEmpty()) return;
            // The gateway's own devId is the key used to find its connected node and device
            // pointer.
            String connectedNodeKey = MatterConnectionManager.getInstance().getConnectedNodeKey(devId);
            if (connectedNodeKey == null) return;
            ConnectedNode connectedNode = MatterConnectionManager.getInstance().getConnectedNode(connectedNodeKey);
            if (connectedNode == null) return;
            for (Map.Entry<String, DeviceRespBean> entry : subBridgedMatterDevices.entrySet()) {
                DeviceRespBean it = entry.getValue();
                if (it.isMatterBridgeSubDevice()) {
                    String devId1 = it.getDevId();
                    String nodeId = it.getNodeId();
                    // When two sub devices share a node id, the first one met keeps the entry.
                    if (nodeToUuid.containsKey(nodeId)) continue;
                    nodeToUuid.put(nodeId, devId1);
                } else {
                    // Entries in the gateway's map that are not bridge sub devices are logged and
                    // left out.
                    L.i(TAG, "queryReachableStatus deviceTopo or nodeId is empty .");
                }
            }
            nodeIdToUuids.put(connectedNode.devicePointer, nodeToUuid);
        } else if (deviceRespBean.isMatterBridgeSubDevice()) {
            DeviceRespBean deviceRespBean1 = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            if (deviceRespBean1 == null) return;
            DeviceRespBean.CommunicationModule communication = deviceRespBean1.getCommunication();
            if (communication == null) return;
            // For a sub device, its communication node id leads to the connected node, and only
            // this one sub device is read.
            String nodeId = communication.getCommunicationNode();
            if (nodeId == null) return;
            String connectedNodeKey = MatterConnectionManager.getInstance().getConnectedNodeKey(nodeId);
            if (connectedNodeKey == null) return;
            ConnectedNode connectedNode = MatterConnectionManager.getInstance().getConnectedNode(connectedNodeKey);
            if (connectedNode == null) return;
            String uuid = deviceRespBean1.getDevId();
            String nodeIdStr = deviceRespBean1.getNodeId();
            nodeToUuid.put(nodeIdStr, uuid);
            nodeIdToUuids.put(connectedNode.devicePointer, nodeToUuid);
        }
        readReachableStatus(nodeIdToUuids);
    }

    /**
     * Opens a subscription on the given device pointer for the Reachable attribute of every
     * endpoint named in nodeDevices. An empty map returns before the controller is touched. The
     * callback keeps using the passed map when reports arrive, so entries added to or removed from
     * it later change which endpoints are matched.
     */
    public void subscribeReachableAttribute(long devicePointer, Map<String, String> nodeDevices) {
        try {
            ArrayList<ChipAttributePath> paths = new ArrayList<>();
            for (Map.Entry<String, String> entry : nodeDevices.entrySet()) {
                String nodeId = entry.getKey();
                String[] splitNodeId = nodeId.split("-v-");
                int endpointId = Integer.parseInt(splitNodeId[1]);

                // Bridged Device Basic Information cluster (57), Reachable attribute (17)
                ChipAttributePath subPath = ChipAttributePath
                        .newInstance(endpointId, 57L, 17L);
                L.i(TAG, "nodeId: " + nodeId + ", endpointId: " + endpointId);
                paths.add(subPath);
            }
            if (paths.isEmpty()) return;
            ChipControllerManager.getInstance().getDeviceController().subscribeToAttributePath(
                    new SubscriptionEstablishedCallback() {
                        @Override
                        public void onSubscriptionEstablished(long subscriptionId) {
                            BleManagerCallbackHelper.logInfoLong(subscriptionId, "subscribeToAttributePath onSubscriptionEstablished ", TAG);
                        }
                    },
                    new ReportCallback() {
                        @Override
                        public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception ex) {
                            L.i(TAG, "subscribeToAttributePath onError " + ex);
                        }

                        @Override
                        public void onReport(NodeState nodeState) {
                            Map<Integer, EndpointState> endpointStates = nodeState.getEndpointStates();
                            for (Map.Entry<Integer, EndpointState> entry : endpointStates.entrySet()) {
                                EndpointState endpointState = entry.getValue();
                                Integer endpointId = entry.getKey();
                                AttributeState attributeState = endpointState
                                        .getClusterState(57L)
                                        .getAttributeState(17L);
                                if (attributeState == null) continue;
                                Boolean reachable = (Boolean) attributeState.getValue();
                                L.i(TAG, "subscribeToAttributePath report " + endpointId + " " + reachable);
                                for (Map.Entry<String, String> nodeDeviceEntry : nodeDevices.entrySet()) {
                                    String nodeId = nodeDeviceEntry.getKey();
                                    String[] splitNodeId = nodeId.split("-v-");
                                    int endId = Integer.parseInt(splitNodeId[1]);
                                    if (endId == endpointId) {
                                        String devId = nodeDevices.get(nodeId);
                                        L.i(TAG, "subscribeToAttributePath reachable " + devId + " " + reachable);
                                        // Unlike the read path, there is no already-online check:
                                        // adding a present id changes nothing, but the event below
                                        // is still posted on every report.
                                        if (reachable) {
                                            bridgeSubDeviceOnlineList.add(devId);
                                        } else {
                                            bridgeSubDeviceOnlineList.remove(devId);
                                        }
                                        String nodeIds = devId;
                                        DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
                                        if (deviceRespBean != null && deviceRespBean.getCommunication() != null)
                                            nodeIds = deviceRespBean.getCommunication().getCommunicationNode();
                                        ThingSmartSdk.getEventBus().post(new DevUpdateEventModel(5, nodeIds, devId));
                                    }
                                }
                            }
                        }
                    },
                    devicePointer, paths, 0, 10, 5000
            );
        } catch (Throwable e) {
            BleManagerCallbackHelper.logException("subscribeReachableAttribute ", TAG, e);
        }
    }

    /**
     * Subscribe to the reachable status of the matter bridge's sub devices.
     *
     * @param devId matter gateway devId/deviceId
     * @param nodeId connectedNodeId
     */
    public void queryReachableStatus(String devId, String nodeId) {
        // nodeId is used directly as the connected-node key. This overload subscribes through
        // subscribeReachableAttribute rather than doing a one-shot read.
        ConnectedNode connectedNode = MatterConnectionManager.getInstance().getConnectedNode(nodeId);
        if (connectedNode == null) {
            L.e(TAG, "queryReachableStatus---connectedNode is empty. ");
            return;
        }
        if (MatterBridgeHelper.isMatterBridgeGateway(devId)) {
            Map<String, DeviceRespBean> subBridgedMatterDevices = ModuleBusiness.INSTANCE.getSubBridgedMatterDevices(devId);
            // An empty but non-null map passes this check. It then reaches
            // subscribeReachableAttribute with no paths, so nothing is subscribed.
            if (subBridgedMatterDevices == null) {
                L.e(TAG, "queryReachableStatus---subBridgedMatterDevices is empty. ");
                return;
            }
            ConcurrentHashMap<String, String> nodeToUuid = new ConcurrentHashMap<>();
            for (Map.Entry<String, DeviceRespBean> entry : subBridgedMatterDevices.entrySet()) {
                DeviceRespBean it = entry.getValue();
                if (MatterBridgeHelper.isMatterBridgeSubDevice(it)) {
                    String devId1 = it.getDevId();
                    String nodeId1 = it.getNodeId();
                    // The same first-wins rule for shared node ids applies as in the
                    // single-argument query.
                    if (nodeToUuid.containsKey(nodeId1)) continue;
                    nodeToUuid.put(nodeId1, devId1);
                } else {
                    L.i(TAG, "queryReachableStatus deviceTopo or nodeId is empty .");
                }
            }
            subscribeReachableAttribute(connectedNode.devicePointer, nodeToUuid);
        } else {
            L.i(TAG, "Not a Matter bridge device.");
        }
    }
}
