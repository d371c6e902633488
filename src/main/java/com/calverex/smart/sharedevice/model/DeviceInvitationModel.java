/*
 * Runs device-share calls through a use case taken from the service registry, reports their
 * outcomes as handler messages, and decides whether the cross-region dialog is needed. The use
 * case and the switch-area service are looked up once in the constructor. When either is absent,
 * the methods that depend on it return early or answer false. resolveShortLinkInfo posts the parse
 * success or failure code to mHandler, while the fetch and accept calls report through
 * resultSuccess and resultError with their own codes. checkIsShowCrossRegionDialog answers only
 * through its listener's onSuccess.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

public class DeviceInvitationModel extends BaseModel implements IDeviceInvitationModel {

    /**
     * Message codes read by the handler's callback; DeviceInvitationLogicFlow switches only on the
     * parse pair, 18 and 19.
     */
    public static final int WHAT_GET_INVITATION_INFO_SUCCESS = 2;
    public static final int WHAT_GET_INVITATION_INFO_FAILED = 3;
    public static final int WHAT_INVITATION_ACCEPT_SUCCESS = 4;
    public static final int WHAT_INVITATION_ACCEPT_FAILED = 5;
    public static final int WHAT_PARSE_RESULT_SUCCESS = 18;
    public static final int WHAT_PARSE_RESULT_FAILED = 19;

    /**
     * Null when no AbsDeviceShareUseCaseService is registered; each use-case method below then
     * returns without posting anything, so the caller gets no reply.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    private SafeHandler handler;

    private AbsSwitchServiceAreaService mSwitchServiceAreaService;

    public DeviceInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
        new SafeHandler(Looper.getMainLooper());
        AbsDeviceShareUseCaseService deviceShareUseCaseService = (AbsDeviceShareUseCaseService) MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (deviceShareUseCaseService != null) {
            mDeviceShareUseCase = deviceShareUseCaseService.obtainDeviceShareUseCase();
        }
        mSwitchServiceAreaService = (AbsSwitchServiceAreaService) MicroContext.getServiceManager().findServiceByInterface(AbsSwitchServiceAreaService.class.getName());
    }

    @Override
    public void resolveShortLinkInfo(String code) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.getScanResult(code, new IThingResultCallback<ShortLinkScanBean>() {
            @Override
            public void onError(String errorCode, String error) {
                // The error text becomes the message payload when non-empty; the error code is
                // dropped.
                sendErrorMessage(error);
            }

            @Override
            public void onSuccess(ShortLinkScanBean result) {
                // Only the device-share action posts a success message. Any other action posts
                // a failure with no error text.
                if ("APP_DEVICE_SHARE".equals(result.getActionName())) {
                    Message message = mHandler.obtainMessage(WHAT_PARSE_RESULT_SUCCESS, result);
                    mHandler.sendMessage(message);
                } else {
                    sendErrorMessage(null);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the use case if one was obtained.
        if (mDeviceShareUseCase != null) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    /**
     * A null or empty error sends a bare message with obj null, which the flow handles by closing
     * the page without a toast.
     */
    private void sendErrorMessage(String error) {
        if (TextUtils.isEmpty(error)) {
            mHandler.sendEmptyMessage(WHAT_PARSE_RESULT_FAILED);
        } else {
            Message errMsg = mHandler.obtainMessage(WHAT_PARSE_RESULT_FAILED, error);
            mHandler.sendMessage(errMsg);
        }
    }


    @Override
    public void fetchDeviceInvitationInfo(String code) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.resolveShortLinkResult(code, new IThingResultCallback<ShareShortLinkResult>() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_GET_INVITATION_INFO_FAILED, errorCode, error);
            }

            @Override
            public void onSuccess(ShareShortLinkResult result) {
                resultSuccess(WHAT_GET_INVITATION_INFO_SUCCESS, result);
            }
        });
    }

    @Override
    public void acceptDeviceInvitation(AcceptShareRequestBean bean, final String devId) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.acceptDeviceInvitation(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_INVITATION_ACCEPT_FAILED, errorCode, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_INVITATION_ACCEPT_SUCCESS, null);
                // The ACL write runs only on a successful acceptance, after the success result has
                // been reported.
                DeviceShareDataHelper.writeMatterAcl(devId, false, true);
            }
        });

    }


    @Override
    public void checkIsShowCrossRegionDialog(String currentService, String deploy, final ISwitchServiceResultListener<Boolean> listener) {
        // Each early return answers false: a missing or empty region, identical regions, or no
        // switch-area service. Example: current "EU" and deploy "EU" give false, while current
        // "EU" and deploy "US" leave it to the service to say whether switching to "US" is
        // supported.
        if (null == currentService || null == deploy
                || TextUtils.isEmpty(currentService)
                || TextUtils.isEmpty(deploy)) {
            listener.onSuccess(false);
            return;
        }
        if (TextUtils.equals(currentService, deploy)) {
            listener.onSuccess(false);
            return;
        }

        if (null == mSwitchServiceAreaService) {
            listener.onSuccess(false);
            return;
        }
        mSwitchServiceAreaService.isSupportSwitchServiceArea(deploy, new ISwitchServiceResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A failed support query is reported as false, so the flow goes on to parse the
                // short code.
                listener.onSuccess(false);
            }
        });
    }
}
