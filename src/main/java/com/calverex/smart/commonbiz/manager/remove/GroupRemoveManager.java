/*
 * Dissolves a group, whether shared with the user, mesh-based or ordinary. The current group id
 * and caller callback are kept in fields, and one lazily built dismiss callback reads them when it
 * fires. That callback forwards errors and, on success, tells the device service that the group
 * was dissolved before reporting to the caller. A group with no cached bean or no group instance
 * is treated as already dissolved.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.business.ShareGroupRemoveBusiness;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;

public class GroupRemoveManager extends AbsRemoveManager {

    /**
     * The caller callback and group id set by the latest removeGroup call; the shared dismiss
     * callback reads both only when it fires.
     */
    private IResultCallback mCallback;

    private String mCurrentGroupId;

    private IResultCallback mDismissCallback;

    /**
     * Built once and reused, so every dismissal reports to whatever mCallback and mCurrentGroupId
     * hold at that moment.
     */
    private IResultCallback getDismissCallback() {
        if (mDismissCallback == null) {
            mDismissCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (mCallback == null) {
                        return;
                    }
                    mCallback.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    AbsDeviceService service = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                    long groupId = getGroupId();
                    // A group id of 0, from a null or non-numeric id string, skips the dissolve
                    // notice but still reports success.
                    if (0 != groupId && service != null) {
                        service.onGroupDissolved(groupId);
                    }

                    if (mCallback != null) {
                        mCallback.onSuccess();
                    }
                }
            };
        }
        return mDismissCallback;
    }

    private long getGroupId() {
        return parse2Long(mCurrentGroupId, 0);
    }

    /**
     * Converts the id string, for example "123" to 123; null or "abc" gives the default value.
     */
    private long parse2Long(String data, long defaultValue) {
        long value = 0;
        if (data == null) return defaultValue;

        try {
            value = Long.parseLong(data);
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }


    /**
     * Created on first use and reused for later shared group removals.
     */
    private ShareGroupRemoveBusiness shareGroupRemoveBusiness;

    /**
     * The caller's callback is used directly rather than the dismiss callback; on success the
     * caller is told first, then the device service.
     */
    private void removeSharedGroup(long groupId, final IResultCallback callback) {
        if (shareGroupRemoveBusiness == null) {
            shareGroupRemoveBusiness = new ShareGroupRemoveBusiness();
        }
        shareGroupRemoveBusiness.removeShareGroup(groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                AbsDeviceService service = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (service != null) {
                    service.onGroupDissolved(groupId);
                }
            }
        });
    }

    /**
     * The id given here is treated as a group id.
     */
    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        removeGroup(devId, callback);
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {
        mCallback = callback;
        mCurrentGroupId = groupId;
        // The id string is parsed before the cache lookup, so a non-numeric id looks up group 0.
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(getGroupId());
        if (groupBean == null) {
            getDismissCallback().onSuccess();
            return;
        }
        if (groupBean.isShare()) {
            removeSharedGroup(groupBean.getId(), callback);
        } else {
            // Type 1 groups are mesh groups; a known SIG mesh id picks the SIG mesh instance,
            // otherwise the Bluetooth mesh one.
            if (1 == groupBean.getType()) {
                IThingGroup mThingGroup;
                if (getSigMeshBean(groupBean.getMeshId()) != null) {
                    mThingGroup = getSigMeshGroupInstance(groupBean.getId());
                } else {
                    mThingGroup = getBlueMeshGroupInstance(groupBean.getId());
                }
                if (mThingGroup == null) {
                    getDismissCallback().onSuccess();
                    return;
                }
                mThingGroup.dismissGroup(getDismissCallback());
            } else {
                // Any other group type is dismissed through an ordinary group instance, and a
                // missing instance again counts as success.
                IThingGroup mThingGroup = DeviceCoreProxy.newGroupInstance(groupBean.getId());
                if (null == mThingGroup) {
                    getDismissCallback().onSuccess();
                    return;
                }
                mThingGroup.dismissGroup(getDismissCallback());
            }
        }
    }

}
