/*
 * Sends lock-related cloud requests over the Business base: users, temporary passwords, records,
 * hijacking configuration, and image upload. Most methods build ThingApiParams from a
 * ThingLockNetworkApi name, a version and a devId, then add post fields and pass them to
 * asyncRequest or asyncArrayList, which reports a typed bean to a ResultListener. Image upload
 * takes two steps: upload first requests a storage signature, and its success listener hands the
 * signature to imageUpload, which PUTs the file straight to the signed URL through the shared
 * OkHttp client. The caller then gets the signature's cloud key through an IThingResultCallback.
 */
package com.calverex.smart.sdk.optimus.lock.network;

import app.device.TextAndConfigUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.sdk.optimus.lock.bean.AddUserBean;
import com.calverex.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.StorageSign3;
import com.calverex.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.calverex.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.calverex.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.calverex.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WifiLockBusiness extends Business {
    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    private static final String DEVICE_ID = "devId";

    /**
     * Sends the file as a PUT to storageSign.url, using the headers the signature returned. If the
     * headers map is null or has no "Content-Type" entry, no request is sent and the callback is
     * never called.
     */
    private void imageUpload(StorageSign3 storageSign, final File file, final IThingResultCallback<String> callback) {
        Map<String, String> headers = storageSign.headers;
        if (headers != null) {
            final String contentType = headers.get("Content-Type");
            if (contentType != null) {
                MediaType mediaType = MediaType.parse(contentType);
                // The body's media type comes from the signed Content-Type header, so the uploaded
                // bytes are labelled the way the signature expects.
                Request.Builder builder = new Request.Builder().url(storageSign.url).put(RequestBody.create(mediaType, file));
                // Every signed header is copied onto the request, Content-Type included.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                // enqueue runs the call asynchronously, so the callback fires on an OkHttp thread
                // and not on the caller's thread.
                ThingSmartNetWork.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {

                    @Override // okhttp3.Callback
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // An I/O failure carries no status code, so the exception message fills
                        // both the code and the message arguments.
                        callback.onError(e.getMessage(), e.getMessage());
                    }

                    @Override // okhttp3.Callback
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        try {
                            if (response.isSuccessful()) {
                                // On success the caller receives the signature's cloudKey, not the
                                // upload URL.
                                callback.onSuccess(storageSign.cloudKey);
                            } else {
                                callback.onError(String.valueOf(response.code()), response.message());
                            }
                        } finally {
                            // Closing the response in finally releases the connection on both the
                            // success branch and the error branch.
                            response.close();
                        }
                    }
                });
            }
        }
    }

    /**
     * The AddUserBean is serialized to one JSON string and sent as the single "query" post field,
     * not as separate fields.
     */
    public void addUser(String devId, String userName, String avatarUrl, List<String> list, ResultListener<AddUserResultBean> resultListener) {
        ThingApiParams apiParams = new ApiParams(ThingLockNetworkApi.User.USER_ADD, "1.0");
        apiParams.putPostData("query", JSON.toJSONString(new AddUserBean(devId, userName, avatarUrl, list)));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AddUserResultBean.class, resultListener);
    }

    public void createTempPassword(TempPasswordRequestBean tempPasswordRequestBean, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(ThingLockNetworkApi.Password.OnlineTempPassword.CREATE, ThingLockNetworkApi.VERSION_3_0);
        // The bean goes through a JSON round trip into a JSON object, so that object's top-level
        // properties become the whole post body.
        apiParams.setPostData(JSON.parseObject(JSON.toJSONString(tempPasswordRequestBean)));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Sends the password id at VERSION_2_0. realDeleteTempPassword sends the same fields to a
     * different API name at "3.0".
     */
    public void deleteTempPassword(String devId, int id, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.Password.OnlineTempPassword.DELETE, ThingLockNetworkApi.VERSION_2_0, "devId", devId);
        params.putPostData("id", id);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, resultListener);
    }

    public void deleteUser(String devId, String userId, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.User.PANAL_MEMBER_DELETE, "1.0", "devId", devId);
        params.putPostData("userId", userId);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, resultListener);
    }

    public void getDoorUsers(String devId, ResultListener<WifiLockUserResultBean> resultListener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams(ThingLockNetworkApi.User.DOOR_USER_LIST, "1.0", "devId", devId, true), WifiLockUserResultBean.class, resultListener);
    }

    public void getDynamicPassword(String devId, ResultListener<DynamicPasswordBean> resultListener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams(ThingLockNetworkApi.Password.DYNAMIC_PASSWROD_GET, "1.0", "devId", devId, true), DynamicPasswordBean.class, resultListener);
    }

    /**
     * Pages hijacking records. dpIds is sent as List.toString(), so ["1","2"] becomes the text
     * "[1, 2]". The time bounds are fixed at 0, the user filters are empty strings, and only
     * offset and limit vary between calls.
     */
    public void getHijackingRecord(String devId, List<String> list, int offset, int limit, ResultListener<Record> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.Record.HIJACKING, "1.0", "devId", devId);
        params.putPostData("dpIds", list.toString());
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("startTime", (Object) 0);
        params.putPostData("endTime", (Object) 0);
        params.putPostData("userName", "");
        params.putPostData("userId", "");
        params.setSessionRequire(true);
        asyncRequest(params, Record.class, resultListener);
    }

    /**
     * Sends the same fields and fixed values as getHijackingRecord but to the LIST_WITH_DP name,
     * so both methods page through the returned Record the same way.
     */
    public void getRecordListWithDp(String devId, List<String> list, int offset, int limit, ResultListener<Record> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.Record.LIST_WITH_DP, "1.0", "devId", devId);
        params.putPostData("dpIds", list.toString());
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("startTime", (Object) 0);
        params.putPostData("endTime", (Object) 0);
        params.putPostData("userName", "");
        params.putPostData("userId", "");
        params.setSessionRequire(true);
        asyncRequest(params, Record.class, resultListener);
    }

    /**
     * Asks for an upload signature keyed by file name at version "3.0". The StorageSign3 it
     * returns supplies the url, headers and cloudKey that imageUpload reads.
     */
    public void getStorageUploadSign(String fileName, String type, String method, String biz, ResultListener<StorageSign3> resultListener) {
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(API_STORAGE_UPLOAD_SIGN, "3.0", "uploadFileName", fileName, true);
        params.putPostData("type", type);
        params.putPostData("method", method);
        params.putPostData("biz", biz);
        asyncRequest(params, StorageSign3.class, resultListener);
    }

    /**
     * Uses asyncArrayList so the response is parsed as a list of TempPasswordResultBean instead of
     * a single bean.
     */
    public void getTempPasswords(String devId, ResultListener<ArrayList<TempPasswordResultBean>> resultListener) {
        asyncArrayList(BleManagerCallbackHelper.createApiParams(ThingLockNetworkApi.Password.OnlineTempPassword.LIST, "1.0", "devId", devId, true), TempPasswordResultBean.class, resultListener);
    }

    public void getWaitAssign(String devId, ResultListener<Boolean> resultListener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams(ThingLockNetworkApi.User.UNLOCK_WAITASSIGN, "1.0", "devId", devId, true), Boolean.class, resultListener);
    }

    public void realDeleteTempPassword(String devId, int id, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.Password.OnlineTempPassword.REAL_DELETE, "3.0", "devId", devId);
        params.putPostData("id", id);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, resultListener);
    }

    /**
     * Takes the same inputs as setHijackingConfig; only the API name differs, so the dpId and
     * dpValue pair should match the one that was added.
     */
    public void removeHijackingConfig(String devId, String dpId, String dpValue, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.User.HIJACKING_REMOVE_CONFIG, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
        params.putPostData("dpValue", dpValue);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, resultListener);
    }

    public void setHijackingConfig(String devId, String dpId, String dpValue, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(ThingLockNetworkApi.User.HIJACKING_ADD_CONFIG, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
        params.putPostData("dpValue", dpValue);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, resultListener);
    }

    /**
     * Like addUser, this sends the whole request bean as one JSON string in the "query" post
     * field.
     */
    public void updateUser(UpdateUserRequestBean updateUserRequestBean, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(ThingLockNetworkApi.User.USER_UPDATE, "1.0");
        apiParams.putPostData("query", JSON.toJSONString(updateUserRequestBean));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Chains the two upload steps. It requests a signature for an "image" with method "PUT" under
     * biz "scale", and the PUT in imageUpload matches that signed method.
     */
    public void upload(String fileName, final File file, final IThingResultCallback<String> callback) {
        getStorageUploadSign(fileName, "image", "PUT", "scale", new ResultListener<StorageSign3>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign3 storageSign, String apiName) {
                // A failure to get the signature reaches the caller with the business error code
                // and message, and no file is sent.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSign3 storageSign, String apiName) {
                // WifiLockBusiness.this is needed because this code runs inside the anonymous
                // listener, where "this" refers to the listener.
                WifiLockBusiness.this.imageUpload(storageSign, file, callback);
            }
        });
    }
}
