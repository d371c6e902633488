// Stand-in for the scene SDK's device service: which of a home's devices scenes can use (as
// conditions, status conditions, actions, locks, face recognition) and their data points.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.device.FaceDeviceMember;
import com.calverex.smart.scene.model.device.StandardSceneInfo;

import java.util.List;

public interface IDeviceService {
    /** The functions of a device (deviceId) or of a group (groupDeviceId); the other id is null. */
    void getActionFunctionAll(long relationId, String deviceId, String groupDeviceId,
            IResultCallback<List<ActionDeviceDataPointList>> callback);

    void getActionDeviceIdAll(long relationId, IResultCallback<ActionDeviceGroupId> callback);

    void getConditionDeviceDpAllWithStruct(long relationId, String deviceId,
            IResultCallback<List<ConditionItemDetail>> callback);

    void getConditionDeviceIdAll(long relationId, IResultCallback<List<String>> callback);

    void getFaceDeviceIdAll(long relationId, IResultCallback<List<String>> callback);

    void getFaceMemberAll(long relationId, IResultCallback<List<FaceDeviceMember>> callback);

    void getLockDeviceIdAll(long relationId, IResultCallback<List<String>> callback);

    void getStandardInfo(List<String> meshIds, IResultCallback<List<StandardSceneInfo>> callback);

    void getStatusConditionDeviceDpAll(String relationId, String deviceId,
            IResultCallback<List<ConditionItemDetail>> callback);

    void getStatusConditionDeviceIdAll(long relationId, IResultCallback<List<String>> callback);
}
