// Stand-in for the maker's device plugin kit (the native channel to the cloud's double-control
// requests): keeps in memory the switch links the app sets up and answers from them.
package com.calverex.smart.cbt;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TUNIDeviceKit {
    /** Main device id to the ids of the devices linked to it. */
    private static final Map<String, List<String>> GROUPS = new ConcurrentHashMap<>();
    /** "main|slave" to the main-to-slave dp map. */
    private static final Map<String, Map<String, String>> RELATIONS = new ConcurrentHashMap<>();

    private TUNIDeviceKit() {
    }

    /**
     * The context is ignored in this stub and each call makes a new kit; every kit shares the
     * static maps.
     */
    public static TUNIDeviceKit instance(TUNIContext context) {
        return new TUNIDeviceKit();
    }

    private static String mainOf(String devId) {
        if (GROUPS.containsKey(devId)) return devId;
        for (Map.Entry<String, List<String>> e : GROUPS.entrySet()) {
            if (e.getValue().contains(devId)) return e.getKey();
        }
        return null;
    }

    private static <T> void ok(ITUNIWrapChannelCallback<ThingPluginResult<T>> success, T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        success.callback(result);
    }

    private static void fail(ITUNIWrapChannelCallback<ThingPluginResult> failure, String msg) {
        ThingPluginResult result = new ThingPluginResult();
        result.innerError = new ThingPluginResult.ExtBean();
        result.innerError.errorCode = "PARAM_ERROR";
        result.innerError.errorMsg = msg;
        failure.callback(result);
    }

    /** The device's switch dp ids (boolean dps of its schema), in dp order. */
    private static List<String> switchDps(String devId) {
        List<String> ids = new ArrayList<>();
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || device.getSchemaMap() == null) return ids;
        for (SchemaBean schema : device.getSchemaMap().values()) {
            if ("bool".equals(schema.type) || "bool".equals(schema.schemaType)) ids.add(schema.id);
        }
        ids.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        return ids;
    }

    public void getDoubleControlGroup(GetDoubleControlGroupParams params,
                                      ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>> success,
                                      ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        GetDoubleControlGroupResponse response = new GetDoubleControlGroupResponse();
        response.info = new DoubleControlGroup();
        String main = mainOf(params.deviceId);
        response.info.mainDeviceId = main == null ? params.deviceId : main;
        response.info.slaveDeviceIds = main == null ? new ArrayList<>() : new ArrayList<>(GROUPS.get(main));
        ok(success, response);
    }

    public void removeDoubleControlSlaveDevice(RemoveDoubleControlSlaveDeviceParams params,
                                               ITUNIWrapChannelCallback<ThingPluginResult> success,
                                               ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        String main = mainOf(params.deviceId);
        if (main == null) {
            fail(failure, "device is in no double control: " + params.deviceId);
            return;
        }
        if (main.equals(params.deviceId)) {
            GROUPS.remove(main);
        } else {
            GROUPS.get(main).remove(params.deviceId);
            RELATIONS.remove(main + "|" + params.deviceId);
        }
        success.callback(new ThingPluginResult());
    }

    public void getDoubleControlAvailableSlaveDevices(GetDoubleControlAvailableSlaveDevicesParams params,
                                                      ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>> success,
                                                      ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        GetDoubleControlAvailableSlaveDevicesResponse response = new GetDoubleControlAvailableSlaveDevicesResponse();
        response.devices = new ArrayList<>();
        List<String> linked = GROUPS.get(params.deviceId);
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(params.spaceId)) {
            if (device.getDevId() == null || device.getDevId().equals(params.deviceId)) continue;
            if (switchDps(device.getDevId()).isEmpty()) continue;
            DoubleControlDevice item = new DoubleControlDevice();
            item.devId = device.getDevId();
            item.isRelate = linked != null && linked.contains(device.getDevId());
            response.devices.add(item);
        }
        ok(success, response);
    }

    public void updateDoubleControl(UpdateDoubleControlParams params,
                                    ITUNIWrapChannelCallback<ThingPluginResult> success,
                                    ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        List<String> slaves = GROUPS.computeIfAbsent(params.mainDeviceId, k -> new ArrayList<>());
        for (String id : params.slaveDeviceIds) {
            if (!slaves.contains(id)) slaves.add(id);
        }
        success.callback(new ThingPluginResult());
    }

    public void getDoubleControlDPRelation(GetDoubleControlDPRelationParams params,
                                           ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>> success,
                                           ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        GetDoubleControlDPRelationResponse response = new GetDoubleControlDPRelationResponse();
        DoubleControlDPRelation relation = new DoubleControlDPRelation();
        relation.dpIds = switchDps(params.mainDeviceId);
        relation.subDpIds = switchDps(params.slaveDeviceId);
        Map<String, String> saved = RELATIONS.get(params.mainDeviceId + "|" + params.slaveDeviceId);
        relation.dpIdMap = saved == null ? new HashMap<>() : new HashMap<>(saved);
        response.relation = relation;
        ok(success, response);
    }

    public void updateDoubleControlDpRelation(UpdateDoubleControlDpRelationParams params,
                                              ITUNIWrapChannelCallback<ThingPluginResult> success,
                                              ITUNIWrapChannelCallback<ThingPluginResult> failure) {
        RELATIONS.put(params.mainDeviceId + "|" + params.slaveDeviceId, new HashMap<>(params.relations));
        success.callback(new ThingPluginResult());
    }
}
