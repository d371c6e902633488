// Stand-in for the scene SDK's device service. No device is paired through this stand-in, so no
// device can be named by a scene: the id lists are empty, and asking for a device's data points
// answers that the device is unknown.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.device.FaceDeviceMember;
import com.calverex.smart.scene.model.device.StandardSceneInfo;

import java.util.ArrayList;
import java.util.List;

public class MemoryDeviceService implements IDeviceService {
    private static final String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";

    @Override
    public void getActionFunctionAll(long relationId, String deviceId, String groupDeviceId,
            IResultCallback<List<ActionDeviceDataPointList>> callback) {
        callback.onError(DEVICE_NOT_FOUND, "no device " + (deviceId != null ? deviceId : groupDeviceId));
    }

    @Override
    public void getActionDeviceIdAll(long relationId, IResultCallback<ActionDeviceGroupId> callback) {
        callback.onSuccess(new ActionDeviceGroupId());
    }

    @Override
    public void getConditionDeviceDpAllWithStruct(long relationId, String deviceId,
            IResultCallback<List<ConditionItemDetail>> callback) {
        callback.onError(DEVICE_NOT_FOUND, "no device " + deviceId);
    }

    @Override
    public void getConditionDeviceIdAll(long relationId, IResultCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>());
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
