package com.calverex.smart.group.usecase.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.group.usecase.R;
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback;
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.util.ArrayList;

/**
 * Moves devices in and out of a mesh group through the group's mesh handle, one device after
 * another: the devices to add first, then those to remove. Each device is tried up to three times;
 * the ones that still fail are handed back at the end.
 */
public class MeshGroupDeviceListModel {
    protected Context mContext;

    protected final ArrayList<MeshGroupFailBean> operateFailDeviceList = new ArrayList<>();

    protected final IDeviceGroupManager deviceGroupManager = DeviceBusinessDataManager.getInstance().getDeviceGroupManager();

    public MeshGroupDeviceListModel() {
        mContext = ThingUtilsCore.getApplication();
    }

    public void addDeviceToGroup(DeviceBean deviceBean, IThingGroup group, IResultCallback callback) {
        if (group instanceof IThingBlueMeshGroup) {
            ((IThingBlueMeshGroup) group).addDevice(deviceBean.getDevId(), callback);
        } else {
            callback.onError("GROUP_NOT_MESH", "not a mesh group");
        }
    }

    public void removeDeviceFromGroup(DeviceBean deviceBean, IThingGroup group, IResultCallback callback) {
        if (group instanceof IThingBlueMeshGroup) {
            ((IThingBlueMeshGroup) group).removeDevice(deviceBean.getDevId(), callback);
        } else {
            callback.onError("GROUP_NOT_MESH", "not a mesh group");
        }
    }

    /**
     * Clears the failures of any earlier run and starts at the first device with 2 retries.
     */
    public void operateDevice(IThingGroup group, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, IMeshOperateGroupListener listener) {
        operateFailDeviceList.clear();
        operateDevice(group, addDevList, removeDevList, 0, listener, 2);
    }

    /**
     * Indices below addDevList.size() address addDevList, the rest removeDevList; past the last
     * the listener gets the failures. Progress is reported before each device's operation.
     */
    private void operateDevice(IThingGroup group, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, int index, IMeshOperateGroupListener listener, int tryCount) {
        int totalCount = addDevList.size() + removeDevList.size();
        if (index >= totalCount) {
            listener.operateFinish(operateFailDeviceList);
            return;
        }
        boolean add = index < addDevList.size();
        DeviceBean device = add ? addDevList.get(index) : removeDevList.get(index - addDevList.size());
        listener.operateSuccess(device, index + 1);
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (tryCount > 0) {
                    operateDevice(group, addDevList, removeDevList, index, listener, tryCount - 1);
                    return;
                }
                listener.operateFail(device, index + 1);
                String errorReason = "";
                if (mContext != null) {
                    errorReason = mContext.getString(TextUtils.equals(errorCode, "13015")
                            ? R.string.bluemesh_device_add_group_full : R.string.state_abnormal);
                }
                MeshGroupFailBean failBean = new MeshGroupFailBean(device.getName(), errorReason, device.getIconUrl(), errorCode);
                failBean.setDevId(device.getDevId());
                operateFailDeviceList.add(failBean);
                operateDevice(group, addDevList, removeDevList, index + 1, listener, 2);
            }

            @Override
            public void onSuccess() {
                operateDevice(group, addDevList, removeDevList, index + 1, listener, 2);
            }
        };
        if (add) {
            addDeviceToGroup(device, group, callback);
        } else {
            removeDeviceFromGroup(device, group, callback);
        }
    }

    /** Asks the cloud for a free local id in the mesh meshId for a new group. */
    public void getEnableGroupId(String meshId, IMeshGetEnableGroupCallback callback) {
        deviceGroupManager.getMeshGroupLocalId(meshId, "0", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String o, String s) {
                callback.onFail(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                callback.onSuccess(o);
            }
        });
    }

    /** Cancels the local id request in flight. */
    public void onDestroy() {
        deviceGroupManager.onDestroy();
    }
}
