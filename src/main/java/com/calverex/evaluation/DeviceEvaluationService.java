/*
 * Handles two evaluation requests for a device id: it opens the evaluation dialog through a new
 * EvaluationManager, and it asks the backend whether the device supports evaluation. The support
 * check runs a chain of local guards first: empty id, missing device plugin, unknown device, and
 * shared or virtual device. Each guard ends by reporting false. Only after these does it post a
 * config request, and only a reply whose isSupportEvaluate equals 1 yields true. The Business
 * request object is created on first use, reused across calls and released by onDestroy.
 */
package com.calverex.evaluation;

import app.device.TextAndConfigUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.evaluation.manager.EvaluationManager;
import com.calverex.smart.group.utils.NoShakeBtnUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService")
public class DeviceEvaluationService extends AbsDeviceEvaluationService {
    private static final String TAG = "DeviceEvaluationService";
    private Business business;

    @Override
    public void goToDeviceEvaluationPage(@NonNull Context context, @Nullable String deviceId) {
        if (TextUtils.isEmpty(deviceId)){
            L.w(TAG,"routeToDeviceEvaluationPage failed because deviceId is empty");
            return;
        }
        // The debounce key is the hash of the class tag, so every call to this method shares one
        // key whatever device id is passed; a second call inside the helper's window is dropped
        // without a log.
        if (NoShakeBtnUtil.isFastDoubleClick(TAG.hashCode())) {
            return;
        }
        EvaluationManager evaluationManager = new EvaluationManager(context,deviceId);
        evaluationManager.openEvaluationDialog();
    }

    @Override
    public void isSupportEvaluation(@Nullable String deviceId, @NonNull IDeviceEvaluationCallback<Boolean> callback) {
        // Local guards report an unsupported device through onSuccess(false), not onFailure, so
        // callers see onFailure only when the network request itself fails.
        if (LogUtils.logInfoAndCheckEmpty("getDeviceSupportEvaluation with deviceId: ", deviceId, TAG, deviceId)) {
            callback.onSuccess(false);
            return;
        }
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            callback.onSuccess(false);
            L.w(TAG, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = thingDevicePlugin.getThingSmartDeviceInstance().getDev(deviceId);
        if (deviceBean == null) {
            callback.onSuccess(false);
            L.w(TAG, "DeviceBean is null");
            return;
        }
        // Shared and virtual devices are never offered evaluation, whatever the backend would
        // answer.
        if (deviceBean.getIsShare() || deviceBean.isVirtual()) {
            callback.onSuccess(false);
            L.i(TAG, "device is shared or virtual");
            return;
        }
        ThingApiParams thingApiParams =
                TextAndConfigUtils.createPostParams(
                        "thing.m.app.dev.config.get",
                        "1.0",
                        "devId", deviceId);
        thingApiParams.putPostData("productId", deviceBean.getProductId());

        // Created lazily and kept in the field so later calls reuse it; onDestroy nulls it, so a
        // call after destruction builds a fresh one.
        if (business == null)
            business = new Business();
        business.asyncRequest(thingApiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject errorResult, String s) {
                callback.onFailure(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(final BusinessResponse bizResponse, final JSONObject result, final String s) {
                // Starts as false, so a null result or an isSupportEvaluate value such as 0 or 2
                // gives false and only 1 gives true; any exception while reading also falls back
                // to false.
                boolean support = false;
                try {
                    if (result != null) {
                        support = result.getIntValue("isSupportEvaluate") == 1;
                    }
                    callback.onSuccess(support);
                } catch (Exception e) {
                    callback.onSuccess(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }
}
