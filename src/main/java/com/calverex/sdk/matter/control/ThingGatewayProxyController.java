/*
 * Lets the app reach Matter devices through a gateway over the local network, and tracks which
 * gateway is acting as proxy for each device node. At construction it subscribes to
 * extended-stream LAN frames; a device-list report is filtered down to nodes known in the
 * gateway's fabric and answered with an acknowledgement, and only once that acknowledgement is
 * sent are those nodes recorded against the gateway. Control reports from a gateway are tied to a
 * fabric and forwarded as data points. Outgoing list, ack and control requests all go through
 * sendData, which wraps the JSON into a local control frame. The two concurrent caches are filled
 * from these callbacks and emptied by clearCacheData.
 */
package com.calverex.sdk.matter.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.sdk.matterlib.MatterBridgeHelper;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterDeviceManager;
import com.calverex.sdk.matterlib.MatterConnectionManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.interior.hardware.ThingLocalNormalControlBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ThingGatewayProxyController {
    INSTANCE;
    private static String TAG = "thing_matter ".concat(ThingGatewayProxyController.class.getSimpleName());

    /**
     * 网关的代理设备 （收集网关 上报的 设备数据 ）
     * Key:nodeId Z16 保留16位 不足补0. Value:gwId
     */
    private final Map<String, String> mGatewayProxyControlCacheMaps = new ConcurrentHashMap<>();

    /**
     * 记录网关子设备 和 Fabric 对应的关系 以方便解析 网关发过来的 子设备数据。
     * Key:子设备节点 nodeId   value:Fabric Id
     */
    private final Map<String, Long> nodeIdFabricIdMaps = new ConcurrentHashMap<>();

    /**
     * The single enum constant runs this once; if no device list manager is available at that
     * moment, no listener is registered and gateway frames are never handled. TAG is assigned
     * after INSTANCE is built, which is why it is read only inside the callback.
     */
    ThingGatewayProxyController() {
        IThingDeviceListManager instance = ModuleBusiness.INSTANCE.getThingDeviceInstance();
        if (null != instance) {
            // The subscription is by frame type, so frames from every gateway arrive here and gwId
            // tells them apart.
            instance.registerDeviceHardwareResponseListener(FrameTypeEnum.FRM_LAN_EXT_STREAM.getType(), new IDeviceHardwareResponseListener() {

                @Override
                public void onResponse(String gwId, int dataType, boolean success, byte[] responseData) {
                    try {
                        // The type is checked again so that only extended-stream frames are
                        // parsed.
                        if (dataType == FrameTypeEnum.FRM_LAN_EXT_STREAM.getType()) {
                            if (null == responseData || responseData.length == 0) {
                                L.e(TAG, "Received null or empty data in hardware response.");
                                return;
                            }
                            // The bytes are decoded with the platform default charset; a malformed
                            // payload throws and ends up in the catch at the bottom.
                            JSONObject jsonObject = JSON.parseObject(new String(responseData));
                            if (null != jsonObject) {
                                L.i(TAG, "responseData: " + JSON.toJSONString(jsonObject));
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Only messages whose data.command is the matter wifi command are
                                // handled; any other message falls through with no action.
                                if (null != data && data.containsKey("command") && TextUtils.equals("thing_matter_wifi_cmd", data.getString("command"))) {
                                    String wifi_cmd = data.getString("wifi_cmd");
                                    if (TextUtils.isEmpty(wifi_cmd)) {
                                        L.e(TAG, "wifi_cmd is empty");
                                        return;
                                    }
                                    // Both list messages carry dev_list and take the same path;
                                    // wifi_cmd values that match no case are ignored.
                                    switch (wifi_cmd) {
                                        case "read_list_rsp":
                                        case "dev_list_report": //网关上报devList
                                            JSONArray devList = data.getJSONArray("dev_list");
                                            // The gateway's own Matter bean supplies the fabric
                                            // the reported nodes are checked against; without it
                                            // nothing is acknowledged and the cache is left
                                            // untouched.
                                            ThingMatterDeviceBean matterDevice = MatterDeviceManager.getInstance().getMatterDeviceBean(gwId);
                                            if (null == matterDevice) {
                                                L.e(TAG, "matterDeviceBean is empty.");
                                                return;
                                            }
                                            L.i(TAG, "gateway report devList . gwId= " + gwId + " data= " + JSON.toJSONString(data));
                                            List<String> allList = new ArrayList<>();
                                            // Example: dev_list ["000000000000001a",
                                            // "ffffffffffffffff"] parses to 26 and to -1 (the
                                            // unsigned value 2^64-1); each is kept only if a
                                            // device with that node id exists in the gateway's
                                            // fabric. A non-hex entry throws and aborts the whole
                                            // report.
                                            for (int i = 0; i < devList.size(); i++) {
                                                String nodeId = devList.getString(i);
                                                // Node ids arrive as hex strings and are read as
                                                // unsigned 64-bit values.
                                                long devNodeId = Long.parseUnsignedLong(nodeId, 16);
                                                if (null != MatterDeviceManager.getInstance().getMatterDeviceBean(matterDevice.getFabricId(), devNodeId)) {
                                                    allList.add(nodeId);
                                                }
                                                L.d(TAG, "Device[" + i + "]: " + nodeId);
                                            }
                                            //更新 代理列表 先清空本网关的条目
                                            mGatewayProxyControlCacheMaps.values().removeAll(Collections.singleton(gwId));
                                            // Entries are removed before this check, so a report
                                            // with no known nodes drops this gateway as proxy for
                                            // every device and sends no ack.
                                            if (allList.isEmpty()) {
                                                L.d(TAG, "No equipment in the current home, no ack is required.");
                                                return;
                                            }
                                            //回复
                                            readDevicesListAck(gwId, allList);
                                            break;
                                        case "ctr":
                                            JSONArray ctr_data = data.getJSONArray("report_data");
                                            // Only the first element's head_dev_id is used to find
                                            // the device, while the whole report_data array is
                                            // forwarded as one JSON string; an empty array throws
                                            // and is logged by the catch.
                                            String head_dev_id = ctr_data.getJSONObject(0).getString("head_dev_id");
                                            String report_dps = JSON.toJSONString(ctr_data);
                                            L.i(TAG, "controller ack ." + report_dps);
                                            long devNodeId = Long.parseUnsignedLong(head_dev_id, 16);
                                            ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(gwId);
                                            // The node-to-fabric entry is written before the
                                            // device lookup, so getFabricId can answer for this
                                            // node even if no bean is found below. With no gateway
                                            // bean, this line throws and the catch logs it.
                                            nodeIdFabricIdMaps.put(head_dev_id, matterDeviceBean.getFabricId());
                                            ThingMatterDeviceBean thingMatterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(matterDeviceBean.getFabricId(), devNodeId);
                                            if (null == thingMatterDeviceBean) {
                                                L.e(TAG, "ThingMatterDeviceBean is empty." + head_dev_id);
                                                return;
                                            }
                                            thingMatterDeviceBean.getDevId();
                                            // Data points are reported under the device's product
                                            // id, keyed by the hex node id string exactly as
                                            // received.
                                            ThingMatterController.INSTANCE.reportDpByStructs(thingMatterDeviceBean.getThingProductId(), head_dev_id, report_dps);
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Catching Throwable keeps parse errors and unchecked exceptions inside
                        // the listener; the frame is dropped after logging.
                        L.e(TAG, "onResponse error ", e);
                    }
                }
            });
        }
    }

    /**
     * Tells the gateway which of its reported nodes this app accepts; nodeIds are the hex strings
     * exactly as the gateway sent them.
     */
    private void readDevicesListAck(String gwId, List<String> nodeIds) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("command", "thing_matter_wifi_cmd");
        data.put("wifi_cmd", "dev_list_ack");
        data.put("dev_list", nodeIds);
        // The seq is the current time in milliseconds and is not stored anywhere, so nothing
        // matches replies to requests by it.
        data.put("seq", "seq_" + System.currentTimeMillis());
        jsonObject.put("reqType", "matter_command");
        jsonObject.put("data", data);
        L.i(TAG, "readDevicesListAck . gatewayId= " + gwId);
        sendData(gwId, jsonObject, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "readDevicesListAck " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "readDevicesListAck success.");
                for (String devNodeId : nodeIds) {
                    // Keys are the gateway's strings unchanged, while lookups build keys with
                    // %016x, so an entry is found only if the gateway sent the lowercase,
                    // zero-padded 16-digit form. A node listed later in another gateway's ack is
                    // reassigned to that gateway.
                    mGatewayProxyControlCacheMaps.put(devNodeId, gwId);
                    ThingMatterDeviceBean gatewayMatterBean = MatterDeviceManager.getInstance().getMatterDeviceBean(gwId);
                    long fabricId = gatewayMatterBean.getFabricId();
                    long devNodeIdLong = Long.parseUnsignedLong(devNodeId, 16);
                    // The direct-connection lookup uses a node key built from this fabric's
                    // controller pointer and the node id; a pointer of 0 skips the lookup for that
                    // node.
                    long controllerPtr = ChipControllerManager.getInstance().getControllerPtr(fabricId);
                    if (0 != controllerPtr) {
                        String deviceEui = MatterBridgeHelper.buildNodeKey(controllerPtr, devNodeIdLong);
                        ConnectedNode connectedNode = MatterConnectionManager.getInstance().getConnectedNode(deviceEui);
                        if (null != connectedNode) {
                            L.i(TAG, "The proxy gateway connection is successful and the direct connection is disconnected." + connectedNode.devId);
                            MatterConnectionManager.getInstance().getConnectedNode(connectedNode.operationalDeviceName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared send path for every outgoing request. If the hardware plugin is unavailable it
     * returns without calling the callback, so the caller hears neither success nor error.
     */
    private void sendData(String gwId, JSONObject jsonObject, final IResultCallback callback) {
        IThingHardwarePlugin plugin = PluginManager.service(IThingHardwarePlugin.class);
        if (null != plugin) {
            HgwBean hgwBean = plugin.getHardwareInstance().getDevId(gwId);
            // Error 3027 is reported when the hardware layer has no entry for the gateway, and
            // 3038 when its device record is missing from the cache; in both cases nothing is
            // sent.
            if (null == hgwBean) {
                L.e(TAG, "hgwbean == null");
                if (null != callback) {
                    callback.onError("3027", "device is not local online");
                }
                return;
            }
            DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(gwId);
            if (null == deviceRespBean) {
                L.e(TAG, "deviceRespBean == null");
                if (null != callback) {
                    callback.onError("3038", "The device " + gwId + " is not in cache.");
                }
                return;
            }
            L.d(TAG, "sendData: " + jsonObject.toJSONString());
            ThingLocalNormalControlBean thingLocalNormalControlBean = new ThingLocalNormalControlBean();
            // The frame uses the gateway's protocol version from the hardware entry, its local key
            // from the device record, and the same extended-stream frame type the listener
            // receives.
            thingLocalNormalControlBean.setDevId(gwId).setData(jsonObject).setLpv(hgwBean.getVersion()).setLocalKey(deviceRespBean.getLocalKey()).setFrameTypeEnum(FrameTypeEnum.FRM_LAN_EXT_STREAM.getType());
            plugin.getHardwareInstance().normalControl(thingLocalNormalControlBean, new IResultCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    L.e(TAG, "sendCommand fail by lan code: " + errorCode + ", error: " + error);
                    if (null != callback) {
                        // A "#" is appended to the error text before it is passed on.
                        callback.onError(errorCode, error + "#");
                    }
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "sendCommand success by lan");
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * After this, until the next gateway report, isGatewayProxy returns false and getFabricId
     * returns -1 for every device.
     */
    public void clearCacheData() {
        mGatewayProxyControlCacheMaps.clear();
        nodeIdFabricIdMaps.clear();
        L.i(TAG, "clearCacheData");
    }

    /**
     * The argument must be the hex node id string carried as head_dev_id in a control report,
     * since that is the only key ever written; -1 is returned for empty input or for a node with
     * no report yet.
     */
    public long getFabricId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return -1L;
        }
        Long fabricId = nodeIdFabricIdMaps.get(devId);
        if (null == fabricId) {
            return -1;
        }
        return fabricId;
    }

    public String getProxyGatewayId(String devId) {
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
        if (null == matterDeviceBean) {
            return null;
        }
        // Example: node id 26 gives "000000000000001a"; a negative long prints as its unsigned
        // two's-complement value, so -1 gives "ffffffffffffffff", matching the unsigned parse
        // applied to incoming lists.
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (TextUtils.isEmpty(hexNodeId)) {
            return null;
        }
        return mGatewayProxyControlCacheMaps.get(hexNodeId);
    }

    /**
     * True only when the device has both a Matter bean and a device bean, its node is cached as
     * proxied, the proxy gateway's device bean is found, and that gateway is online over LAN.
     */
    public boolean isGatewayProxy(String devId) {
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
        if (null == matterDeviceBean) {
            return false;
        }
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (null == deviceBean) {
            return false;
        }
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (TextUtils.isEmpty(hexNodeId)) {
            return false;
        }
        // containsKey and get are two separate reads of a concurrent map, so a cache update
        // between them can make the two results disagree.
        boolean isContain = mGatewayProxyControlCacheMaps.containsKey(hexNodeId);
        String proreyGwId = mGatewayProxyControlCacheMaps.get(hexNodeId);
        DeviceBean proryDevice = MatterDeviceManager.getInstance().getDeviceBean(proreyGwId);
        if (null == proryDevice) {
            return false;
        }
        // 确认代理网关的 局域网状态
        boolean isOnline = proryDevice.getCommunicationOnline(CommunicationEnum.LAN);
        L.i(TAG, "hex nodeId= " + hexNodeId + " proxyGwId= " + proreyGwId + " devId= " + devId + " contain= " + isContain);
        return (isContain && isOnline);
    }

    /**
     * 读取家庭下所有的网关下面的子设备
     */
    public void readAllGatewayProxyDevices() {
        // Sends read_list to each cached device that ModuleBusiness identifies as a gateway; any
        // list the gateways send back is handled by the listener registered in the constructor.
        List<DeviceRespBean> deviceRespBeans = ModuleBusiness.INSTANCE.getDeviceRespBeanList();
        if (null != deviceRespBeans) {
            L.i(TAG, "readAllGatewayProxyDevices ");
            for (DeviceRespBean bean : deviceRespBeans) {
                if (ModuleBusiness.INSTANCE.isThingGateway(bean)) {
                    readGatewayProxyDevices(bean.getDevId());
                }
            }
        }
    }

    /**
     * 读取 网关下面挂载的 Matter 设备
     * {
     * "reqType": "matter_command",
     * "data": {
     * "seq": "seq_&lt;currentTimeMillis&gt;",
     * "command": "thing_matter_wifi_cmd",
     * "wifi_cmd": "read_list"
     * }
     * }
     */
    public void readGatewayProxyDevices(String gwId) {
        // Success of this send only means the frame was handed to the hardware layer, not that a
        // device list came back.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("command", "thing_matter_wifi_cmd");
        data.put("wifi_cmd", "read_list");
        data.put("seq", "seq_" + System.currentTimeMillis());
        jsonObject.put("reqType", "matter_command");
        jsonObject.put("data", data);
        L.i(TAG, "readDevicesList " + gwId);
        sendData(gwId, jsonObject, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "readDevicesList " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "readDevicesList success.");
            }
        });
    }

    /**
     * Only the proxy mapping for the device's node is dropped; its node-to-fabric entry stays
     * until clearCacheData.
     */
    public void removeDevice(String devId) {
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
        if (null == matterDeviceBean) {
            return;
        }
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (mGatewayProxyControlCacheMaps.containsKey(hexNodeId)) {
            mGatewayProxyControlCacheMaps.remove(hexNodeId);
        }
        L.i(TAG, "removeDevice " + devId);
    }

    /**
     * 发送控制数据 到网关上
     */
    public void sendMatterStructData(String gatewayId, JSONArray array, IResultCallback resultCallback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("command", "thing_matter_wifi_cmd");
        data.put("wifi_cmd", "ctr");
        data.put("ver", "1.0");
        // The structs go out under ctr_data, while the listener reads a gateway's control reports
        // from report_data.
        data.put("ctr_data", array);
        data.put("seq", "seq_" + System.currentTimeMillis());
        jsonObject.put("reqType", "matter_command");
        jsonObject.put("data", data);
        L.i(TAG, "sendMatterStructData . gatewayId= " + gatewayId + " data= " + JSON.toJSONString(data));
        sendData(gatewayId, jsonObject, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "sendMatterStructData " + code + " " + error);
                // The error text is passed on as sendData delivered it, already carrying the "#"
                // appended there when the LAN send failed.
                if (null != resultCallback) {
                    resultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "sendMatterStructData success.");
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }
}
