/*
 * Sends a picked image through the DeviceInfoRepository given to the constructor. The default-icon
 * check, the cloud-icon update and the reset go through the device edit manager instead. Each call
 * wraps the screen's callback in a listener that maps success and failure onto it, so every answer
 * reaches the screen through that callback. The repository is the only state kept.
 */
package com.calverex.device.base.info.interactor.impl;

import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
import com.calverex.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;

/**
 * Hands a picked image to the repository and the icon queries to the device edit manager, and
 * reports their answers to the screen.
 */
public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {
    private final DeviceInfoRepository mRepository;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepository repository) {
        this.mRepository = repository;
    }

    /**
     * Fetched anew on each call rather than stored, so each request uses whichever edit manager
     * the singleton holds at that moment.
     */
    private static IDeviceEditManager editManager() {
        return DeviceBusinessDataManager.getInstance().getDeviceEditManager();
    }

    @Override
    public void isDefaultIcon(String devId, final IThingDataCallback<Boolean> callback) {
        editManager().getDeviceBasicInfo(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                // A null response passes null as both the code and the message, instead of failing
                // here.
                callback.onError(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // A null result counts as a default icon. Otherwise, fastjson's getBooleanValue
                // reads "defaultIcon" and yields false when the key is absent.
                callback.onSuccess(result == null || result.getBooleanValue("defaultIcon"));
            }
        });
    }

    @Override
    public void modifyDeviceImg(String devId, String devName, File fileImg, final ModifyDeviceImgCallback callback) {
        mRepository.uploadDeviceImg(devId, devName, fileImg, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadSuccess(String result) {
                callback.onModifyDeviceImgSuccess(result);
            }

            @Override
            public void onUploadFailure() {
                // The repository reports no reason for a failure, so the screen learns only that
                // the upload failed.
                callback.onModifyDeviceImgFailure();
            }
        });
    }

    @Override
    public void modifyDeviceImgForDefaultIcon(String devId, String devName, String iconUrl, final ModifyDeviceImgCallback callback) {
        // The icon is a URL the cloud already holds, so no file is uploaded, and the name and the
        // icon are sent together.
        editManager().uploadDeviceNameAndIcon(devId, devName, iconUrl, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                // The response's error code and message are dropped here, so the screen learns
                // only that the call failed.
                callback.onModifyDeviceImgFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                callback.onModifyDeviceImgSuccess(result);
            }
        });
    }

    @Override
    public void resetDefaultIcon(String devId, final IThingDataCallback<String> callback) {
        editManager().resetDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                callback.onError(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // Passes the reset answer's "iconUrl" to the screen. A null result or a missing
                // key gives null.
                callback.onSuccess(result == null ? null : result.getString("iconUrl"));
            }
        });
    }
}
