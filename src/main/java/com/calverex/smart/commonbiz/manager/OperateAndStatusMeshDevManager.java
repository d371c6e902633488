/*
 * Drives a single BLE mesh device. It registers itself with the mesh service for the device id on
 * construction and unregisters on destroy, so mesh events reach the status handling it inherits
 * from OperateAndStatusDevManager. Sending dps picks a SIG mesh or classic mesh instance from the
 * cached device bean, addresses the device by node id and category, and reports the outcome to the
 * caller.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;

public class OperateAndStatusMeshDevManager extends OperateAndStatusDevManager {

    private BlueMeshService mMeshManager;
    private String mDevId;
    private static final String TAG = "OperateAndStatusMeshDevManager";

    public OperateAndStatusMeshDevManager(String key, OnDeviceStatusListener onGroupStatusListener) {
        super(key, onGroupStatusListener);
        // The key doubles as the device id for mesh registration and for cache lookups.
        mDevId = key;
        // The service may be missing; in that case register and onDestroy skip their mesh calls.
        mMeshManager = (BlueMeshService) MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName());
        register(this.mDevId);
    }

    @Override
    public void onDestroy() {
        if (mMeshManager != null) {
            mMeshManager.unregisterMeshDevListener(mDevId, this);
        }
    }

    @Override
    public void publishDps(String dpsStr, IResultCallback callback) {
        // The bean is read fresh on every publish, so current mesh and node ids are used. An id
        // missing from the cache sends nothing and reports an error to the callback.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);

        if (deviceBean != null) {

            IThingBlueMesh iThingBlueMesh = null;
            // SIG mesh devices use a SIG mesh instance and others a classic one, both keyed by the
            // bean's mesh id.
            if (deviceBean.isSigMesh()) {
                iThingBlueMesh = DeviceCoreProxy.newSigMeshDeviceInstance(deviceBean.getMeshId());
            }else{
                iThingBlueMesh = DeviceCoreProxy.newBlueMeshDeviceInstance(deviceBean.getMeshId());
            }

            // The send result is logged here and passed on to the callback argument.
            iThingBlueMesh.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(),dpsStr, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    LogUtils.logErrorConcat4("quick control send onError :", s, "  ", s1, TAG);
                    // A null callback is allowed; the error is still logged.
                    if (callback != null) {
                        callback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    L.e(TAG, "quick control send onSuccess ");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else if (callback != null) {
            callback.onError("DEVICE_NOT_FOUND", "device not found: " + mDevId);
        }
    }

    @Override
    public void register(String id) {
        // A null id or a missing service skips registration without any error.
        if (id != null && mMeshManager != null) {
            mMeshManager.registerMeshDevListener(id, this);
        }
    }
}
