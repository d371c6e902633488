/*
 * Signs a device out of the voice service. signOut fetches the stored access token through
 * AvsTokenManager. On success, getHttpClient POSTs the token as JSON to the revoke URL held in the
 * amazon_out string resource, reporting HTTP 200 or 204 as success and any other result as
 * failure. Right after starting the fetch, signOut also clears the device's tokens and posts
 * AvsSignOutModel on the event bus, without waiting for either callback.
 */
package com.calverex.smart.alexa.authoriza;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.AvsSignOutModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.ThingSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogoutManager {
    /**
     * Used when the body is created; the explicit Content-Type header repeats the same value.
     */
    private final static MediaType JSON_MEDIA_TYPE = MediaType.get(
            "application/json;" + "charset=UTF-8"
    );

    /**
     * Builds a fresh OkHttpClient on each call and sends {"token": token, "token_type": "bearer"}.
     * The call is enqueued, so callBack runs later on an OkHttp background thread, not on the
     * caller's thread.
     */
    private static void getHttpClient(String devId, String token, AvsTokenService.SignOutCallBack callBack) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        JSONObject postParams = CommonUtils.pairJson(
                "token", token,
                "token_type", "bearer"
        );
        RequestBody postRawBody = RequestBody.create(
                JSON_MEDIA_TYPE, JSON.toJSONString(postParams));

        // The try exists because contentLength declares IOException; that path only prints the
        // stack trace.
        try {
            Request request = new Request.Builder()
                    .url(getUrl())
                    .post(postRawBody)
                    .addHeader("Content-Type", "application/json" + ";charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(postRawBody.contentLength()))
                    .build();

            client.newCall(request).enqueue(new Callback() { //异步请求
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    L.e("avs-web-authorize", "signOut getHttpClient onFailure: " + e.getMessage());
                    if (callBack != null) {
                        callBack.onFailure(devId, e.getMessage());
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    L.d("avs-web-authorize", "signOut getHttpClient code: " + response.code() + ", message:" + response.message());
                    // Closing only releases the body; the code and message stay readable on the
                    // Response afterwards.
                    response.close();
                    // Both 200 and 204 count as a successful revoke; for any other status the HTTP
                    // reason phrase is passed as the error.
                    if (response.code() == 200 || response.code() == 204) {
                        if (callBack != null) {
                            callBack.onSuccess(devId);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(devId, response.message());
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getUrl() {
        return MicroContext.getApplication().getResources().getString(R.string.amazon_out);
    }

    public static void signOut(String devId, AvsTokenService.SignOutCallBack callBack) {

        L.i("avs-web-authorize", "signOut: " + devId);
        AvsTokenManager.getAccessToken(devId, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean result) {
                getHttpClient(devId, response.access_token, callBack);
            }

            @Override
            public void onFailure(String devId, String error) {
                if (callBack != null) {
                    callBack.onFailure(devId, error);
                }
                LogUtils.logErrorPair("signOut token onFailure: ", error, "avs-web-authorize");
            }
        });

        // Runs as soon as getAccessToken returns, not from its callbacks, so the local tokens are
        // cleared and the sign-out event is posted whatever the revoke outcome.
        AvsTokenManager.cleanToken(devId);
        ThingSdk.getEventBus().post(new AvsSignOutModel());
    }
}
