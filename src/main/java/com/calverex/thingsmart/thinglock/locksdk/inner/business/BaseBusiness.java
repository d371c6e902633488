/*
 * Uploads a file in two asynchronous steps: upload() first asks the platform API for a storage
 * upload signature, and on success imageUpload() PUTs the file to the signed url through the
 * shared OkHttp client. The signature supplies the url, the request headers and the cloudKey that
 * is handed back when the upload succeeds. The caller's single callback gets either that cloudKey
 * or an error code and message from whichever step failed.
 */
package com.calverex.thingsmart.thinglock.locksdk.inner.business;

import androidx.annotation.NonNull;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.thingsmart.thinglock.locksdk.inner.bean.StorageSign3;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseBusiness extends Business {

    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    /**
     * If the signature has null headers or no Content-Type entry, nothing is sent and the callback
     * is never invoked.
     */
    private void imageUpload(StorageSign3 storageSign3, File file, IThingResultCallback<String> callback) {
        Map<String, String> headers = storageSign3.headers;
        if (headers != null) {
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                // The signed Content-Type sets the body's media type, and it is also sent again as
                // a header in the loop below.
                MediaType mediaType = MediaType.parse(contentType);
                Request.Builder builder = new Request.Builder()
                        .url(storageSign3.url)
                        .put(RequestBody.create(mediaType, file));
                // Every header from the signature is added as given; addHeader appends rather than
                // replaces, so repeated names are all kept.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                Request request = builder.build();
                ThingSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // On a transport failure the exception message is passed as both the error
                        // code and the message.
                        callback.onError(e.getMessage(), e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        try {
                            if (response.isSuccessful()) {
                                // On a 2xx status the result is the cloudKey from the signature;
                                // the response body is not read.
                                callback.onSuccess(storageSign3.cloudKey);
                            } else {
                                // Any other status reports its numeric code as a string, for
                                // example "403", together with the status message.
                                callback.onError(String.valueOf(response.code()), response.message());
                            }
                        } finally {
                            // Closed in finally so the connection is released even if a callback
                            // throws.
                            response.close();
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests a version 3.0 signature; uploadFileName goes into the session params, and type,
     * method and biz go in as post data. The listener receives the parsed StorageSign3.
     */
    public void getStorageUploadSign(String uploadFileName, String type, String method, String biz, Business.ResultListener<StorageSign3> listener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_STORAGE_UPLOAD_SIGN, "3.0",
                "uploadFileName", uploadFileName, true);
        thingApiParams.putPostData("type", type);
        thingApiParams.putPostData("method", method);
        thingApiParams.putPostData("biz", biz);
        asyncRequest(thingApiParams, StorageSign3.class, listener);
    }

    public void upload(String uploadFileName, File file, IThingResultCallback<String> callback) {
        // The requested method is PUT, which matches the verb imageUpload uses for the request.
        getStorageUploadSign(uploadFileName, "image", "PUT", "scale", new ResultListener<StorageSign3>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign3 result, String apiName) {
                // If the signature request fails, its API error code and message are reported and
                // no upload is attempted.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign3 result, String apiName) {
                imageUpload(result, file, callback);
            }
        });
    }

}
