/*
 * Reads and updates a sync-control group through the shared multi-control manager instead of the
 * device kit. Results are reported through BaseModel's resultSuccess and resultError with a
 * message code per operation, not through a callback argument. The codes below tell the receiver
 * which call finished and whether it failed.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.control.view.IDevSyncControl;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;

public class DevSyncControlModel extends BaseModel implements IDevSyncControl.IDevSyncControlModel {

    /**
     * Manager fetched from the DeviceBusinessDataManager singleton when the model is created;
     * onDestroy passes teardown on to it.
     */
    IDeviceMultiControlManager deviceMultiControlManager = DeviceBusinessDataManager.getInstance().getDeviceMultiControlManager();

    /**
     * Message codes: 1 and 0 answer getDevList, and 3 and 2 answer updateSyncControlGroup, so all
     * four must stay distinct.
     */
    private static final int SUCCESS_GET_DEV_LIST = 1;
    private static final int ERROR_GET_DEV_LIST = 0;

    private static final int SUCCESS_UPDATE_GROUP = 3;
    private static final int ERROR_UPDATE_GROUP = 2;


    public DevSyncControlModel(Context mContext, SafeHandler mHandler) {
        super(mContext, mHandler);
    }

    @Override
    public void getDevList(long groupId, String deviceId) {

        deviceMultiControlManager.queryMultiControlGroupInfo(deviceId,groupId, new Business.ResultListener<DeviceSyncControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceSyncControlBean deviceSyncControlBean, String errorMessage) {
                resultError(ERROR_GET_DEV_LIST,bizResponse.getErrorCode(),bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceSyncControlBean deviceSyncControlBean, String errorMessage) {
                resultSuccess(SUCCESS_GET_DEV_LIST, deviceSyncControlBean);
            }
        });

    }

    @Override
    public void onDestroy() {
        deviceMultiControlManager.onDestroy();
    }

    @Override
    public void updateSyncControlGroup(long groupId, String name, long roomSourceId, long roomTargetId) {

        deviceMultiControlManager.updateDeviceSyncControlGroup(groupId, name, roomSourceId, roomTargetId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                resultError(ERROR_UPDATE_GROUP,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                resultSuccess(SUCCESS_UPDATE_GROUP,null);
            }
        });
    }
}
