// Stand-in for the scene SDK's device service. Actions can address the devices of the SDK
// stand-in's home (relationId), each function one writable enum, bool or value data point of the
// device's schema; trigger conditions the same devices, each condition one reported enum, bool or
// value data point, unless the cloud's condition items for the device were given to it
// (putConditionItems), which it then answers. No other list (status conditions, locks, faces) holds
// a device, and asking for an unknown device's data points answers that the device is unknown.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.device.FaceDeviceMember;
import com.calverex.smart.scene.model.device.StandardSceneInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.device.DeviceActionData;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryDeviceService implements IDeviceService {
    private static final String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";

    private final java.util.Map<String, List<ConditionItemDetail>> conditionItems = new java.util.HashMap<>();

    /** The cloud's condition items of a device, answered in place of its schema's; null forgets them. */
    public void putConditionItems(String deviceId, List<ConditionItemDetail> items) {
        if (items == null) conditionItems.remove(deviceId);
        else conditionItems.put(deviceId, items);
    }

    @Override
    public void getActionFunctionAll(long relationId, String deviceId, String groupDeviceId,
            IResultCallback<List<ActionDeviceDataPointList>> callback) {
        DeviceBean device = deviceId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device == null) {
            callback.onError(DEVICE_NOT_FOUND, "no device " + (deviceId != null ? deviceId : groupDeviceId));
            return;
        }
        List<ActionDeviceDataPointList> functions = new ArrayList<>();
        if (device.getSchemaMap() != null) {
            for (SchemaBean schema : device.getSchemaMap().values()) {
                DeviceActionData data = actionData(schema);
                if (data == null) continue;
                data.setCurrentValue(device.getDps() == null ? null : device.getDps().get(schema.getId()));
                ActionDeviceDataPointList function = new ActionDeviceDataPointList();
                function.setFunctionId(Long.parseLong(schema.getId()));
                function.setFunctionName(schema.getName() != null ? schema.getName() : schema.getCode());
                function.setCurrentValue(data.getCurrentValue());
                function.setDataPoints(new ArrayList<>(Collections.singletonList(data)));
                functions.add(function);
            }
        }
        callback.onSuccess(functions);
    }

    /** A writable enum, bool or value data point of the schema; null for any other. */
    private static DeviceActionData actionData(SchemaBean schema) {
        if (schema.getMode() == null || !schema.getMode().contains("w") || schema.getProperty() == null) return null;
        JSONObject property = JSON.parseObject(schema.getProperty());
        DatapointType type = DatapointType.getByValue(property.getString("type"));
        DeviceActionData data = new DeviceActionData();
        data.setDpId(Integer.parseInt(schema.getId()));
        data.setDpCode(schema.getCode());
        data.setDatapointType(type);
        if (type == DatapointType.DATAPOINT_TYPE_ENUM) {
            data.getDpEnumTypeData().setValue(property.getJSONArray("range").toJavaList(String.class));
        } else if (type == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
            // A switch is chosen like an enum of its two states.
            data.getDpEnumTypeData().setValue(new ArrayList<>(java.util.Arrays.asList("true", "false")));
        } else if (type == DatapointType.DATAPOINT_TYPE_VALUE) {
            data.getDpValueTypeData().setMin(property.getIntValue("min"));
            data.getDpValueTypeData().setMax(property.getIntValue("max"));
            data.getDpValueTypeData().setScale(property.getIntValue("scale"));
            if (property.containsKey("step")) data.getDpValueTypeData().setStep(property.getIntValue("step"));
            if (property.containsKey("unit")) data.getDpValueTypeData().setUnit(property.getString("unit"));
        } else {
            return null;
        }
        return data;
    }

    @Override
    public void getActionDeviceIdAll(long relationId, IResultCallback<ActionDeviceGroupId> callback) {
        ActionDeviceGroupId ids = new ActionDeviceGroupId();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(relationId)) {
            ids.getDevOptionList().add(device.getDevId());
        }
        callback.onSuccess(ids);
    }

    @Override
    public void getConditionDeviceDpAllWithStruct(long relationId, String deviceId,
            IResultCallback<List<ConditionItemDetail>> callback) {
        DeviceBean device = deviceId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device == null) {
            callback.onError(DEVICE_NOT_FOUND, "no device " + deviceId);
            return;
        }
        if (conditionItems.containsKey(deviceId)) {
            // A copy each time, as each answer of the cloud is: the page changes what it is given.
            callback.onSuccess(JSON.parseArray(JSON.toJSONString(conditionItems.get(deviceId)), ConditionItemDetail.class));
            return;
        }
        List<ConditionItemDetail> items = new ArrayList<>();
        if (device.getSchemaMap() != null) {
            for (SchemaBean schema : device.getSchemaMap().values()) {
                ConditionItemDetail item = conditionItem(schema);
                if (item != null) items.add(item);
            }
        }
        callback.onSuccess(items);
    }

    /** A reported enum, bool or value data point of the schema as a trigger condition; null for any other. */
    private static ConditionItemDetail conditionItem(SchemaBean schema) {
        if (schema.getMode() == null || !schema.getMode().contains("r") || schema.getProperty() == null) return null;
        JSONObject property = JSON.parseObject(schema.getProperty());
        String type = property.getString("type");
        ConditionItemDetail.ValueSchema valueSchema = new ConditionItemDetail.ValueSchema();
        valueSchema.setType(type);
        List<List<Object>> range = new ArrayList<>();
        if ("enum".equals(type)) {
            for (String value : property.getJSONArray("range").toJavaList(String.class)) range.add(java.util.Arrays.asList(value, value));
        } else if ("bool".equals(type)) {
            range.add(java.util.Arrays.asList(true, "true"));
            range.add(java.util.Arrays.asList(false, "false"));
        } else if ("value".equals(type)) {
            valueSchema.setMin(property.getInteger("min"));
            valueSchema.setMax(property.getInteger("max"));
            valueSchema.setStep(property.getInteger("step"));
            valueSchema.setUnit(property.getString("unit"));
        } else {
            return null;
        }
        ConditionItemDetail item = new ConditionItemDetail();
        item.setEntityType(1);
        item.setEntitySubId(schema.getId());
        item.setEntityName(schema.getName() != null ? schema.getName() : schema.getCode());
        item.setValueRangeJson(range);
        if ("value".equals(type)) item.setOperators("[\"<\",\"==\",\">\"]");
        ConditionItemDetail.Property holder = new ConditionItemDetail.Property();
        holder.setProperty(valueSchema);
        item.setProperty(holder);
        return item;
    }

    @Override
    public void getConditionDeviceIdAll(long relationId, IResultCallback<List<String>> callback) {
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(relationId)) ids.add(device.getDevId());
        callback.onSuccess(ids);
    }

    @Override
    public void getFaceDeviceIdAll(long relationId, IResultCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getFaceMemberAll(long relationId, IResultCallback<List<FaceDeviceMember>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getLockDeviceIdAll(long relationId, IResultCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getStandardInfo(List<String> meshIds, IResultCallback<List<StandardSceneInfo>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getStatusConditionDeviceDpAll(String relationId, String deviceId,
            IResultCallback<List<ConditionItemDetail>> callback) {
        callback.onError(DEVICE_NOT_FOUND, "no device " + deviceId);
    }

    @Override
    public void getStatusConditionDeviceIdAll(long relationId, IResultCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>());
    }
}
