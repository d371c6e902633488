/*
 * Sends the lock's extend-ability requests and reports each result through an
 * IThingResultCallback. Each method hands its request to the one ExtendAbilityBusiness made in the
 * constructor and turns that request's ResultListener outcome into onSuccess or onError on the
 * caller's callback. Before the audio unlock password is set, it is encrypted with AES. The key is
 * the local key of the device, or of its parent device when a parent id is set. onDestroy cancels
 * and releases that shared business object, so any call made after it reuses a destroyed instance.
 */
package com.calverex.smart.sdk.optimus.lock.model;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.network.ExtendAbilityBusiness;

public class BLEModel {

    private final String TAG = BLEModel.class.getSimpleName();

    /**
     * Shared by every request method and released only by onDestroy.
     */
    private ExtendAbilityBusiness extendAbilityBusiness;

    public BLEModel() {
        extendAbilityBusiness = new ExtendAbilityBusiness();
    }

    public void hasSettingAudioUnlockPassword(String devId, final IThingResultCallback<Boolean> callback) {
        // The error code and message sent to onError come from the BusinessResponse, not from the
        // listener's own errorMsg argument. With a null callback the result is dropped.
        extendAbilityBusiness.queryIsSetGoogleAudioUnlockPassword(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean isSet, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean isSet, String s) {
                if (callback != null) {
                    callback.onSuccess(isSet);
                }
            }
        });
    }

    public void onDestroy() {
        extendAbilityBusiness.cancelAll();
        extendAbilityBusiness.onDestroy();
    }

    public void setAudioUnlockPassword(String devId, boolean encrypt, String password, final IThingResultCallback<Boolean> callback) {
        String aesPassword;
        try {
            IThingHomeDataManager iThingHomeDataManager = ThingHomeSdk.getDataInstance();
            // A device id that the data manager does not know ends the call through onError before
            // any network request is built.
            DeviceBean deviceBeen = iThingHomeDataManager.getDeviceBean(devId);
            if (deviceBeen == null) {
                if (callback != null) callback.onError("", "device not exist");
                return;
            }
            String localKey;
            // A device with a non-empty parent id takes its key from the parent, so both the child
            // and its parent must be known locally.
            if (TextUtils.isEmpty(deviceBeen.getParentDevId())) {
                localKey = deviceBeen.getLocalKey();
            } else {
                DeviceBean parent = iThingHomeDataManager.getDeviceBean(deviceBeen.getParentDevId());
                if (parent == null) {
                    if (callback != null) callback.onError("", "parent device not exist");
                    return;
                }
                localKey = parent.getLocalKey();
            }
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            // The key is the byte form of the local key string in the platform's default charset.
            // If the key is null or encryption throws, the catch below logs the error, reports it
            // through onError and returns, so no request is sent.
            aesUtil.setKeyValue(localKey.getBytes());
            aesPassword = aesUtil.encrypt(password);
        } catch (Exception e) {
            L.w(TAG, e.toString(), e);
            if (callback != null) callback.onError("", e.toString());
            return;
        }

        // Only the encrypted form of the password leaves this method. The encrypt flag passes
        // through as given, and the listener's Boolean is forwarded to onSuccess unchanged.
        extendAbilityBusiness.setGoogleAudioUnlockPassword(devId, encrypt, aesPassword, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean success, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean success, String s) {
                if (callback != null) {
                    callback.onSuccess(success);
                }
            }
        });
    }
}
