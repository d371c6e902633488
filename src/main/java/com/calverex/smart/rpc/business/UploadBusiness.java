/*
 * Requests a cloud storage upload signature from the thing.m.storage.upload.sign endpoint. Both
 * overloads build version 3.0 parameters with the file name under uploadFileName and add type,
 * method and biz as post data. They then hand the parameters, StorageSign.class and the listener
 * to the inherited asyncRequest, so the reply reaches the caller only through the callback.
 */
package com.calverex.smart.rpc.business;

import android.text.TextUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.user.bean.StorageSign;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * 描述:云存储文件上传用
 */
public class UploadBusiness extends Business {

    /**
     * 云存储文件上传获取签名
     */
    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";

    /**
     * 获取资源上传接口的签名
     */
    public void getStorageUploadSign(String filename, String type, String method,
                                     String bizId, final ResultListener<StorageSign> callback) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_STORAGE_UPLOAD_SIGN,
                "3.0", "uploadFileName", filename, true);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", bizId);
        asyncRequest(apiParams, StorageSign.class, callback);
    }

    public void getStorageUploadSign(String filename, String type, String method,
                                     String bizId, String gwId, String bizkey, final ResultListener<StorageSign> callback) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_STORAGE_UPLOAD_SIGN,
                "3.0", "uploadFileName", filename, true);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        // devId and devGroupId are sent only when gwId or bizkey is non-null and non-empty.
        // Passing null or "" for both gives the same post fields as the first overload.
        if (!TextUtils.isEmpty(gwId)) {
            apiParams.putPostData("devId", gwId);
        }
        if (!TextUtils.isEmpty(bizkey)) {
            apiParams.putPostData("devGroupId", bizkey);
        }
        apiParams.putPostData("biz", bizId);
        asyncRequest(apiParams, StorageSign.class, callback);
    }

}
