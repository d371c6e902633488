/*
 * Fetches one home's detail through HomeRepository and keeps the outcome for later reads. run
 * starts the asynchronous getHomeDetailInfo call, and its callback stores either result or error
 * before calling finishRequest from BaseRequest. Callers read the outcome through get() and
 * getError(), and both return null until a callback has stored something. Both fields are volatile
 * because the callback writes them on its own thread while other threads read them.
 */
package com.calverex.sdk.home;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.calverex.sdk.home.bean.ThingListDataBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

@SuppressLint("ThingCheckDestroy")
public class HomeDetailInfoRequest extends BaseRequest implements Runnable, Supplier<ThingListDataBean> {

    public final long homeId;

    public HomeRepository api;

    @Nullable
    public volatile ThingListDataBean result;

    @Nullable
    public volatile RequestError error;

    public static final String TAG = "HomeDetailInfoRequest";

    public HomeDetailInfoRequest(HomeRepository api, long homeId) {
        this.api = api;
        this.homeId = homeId;
    }

    @Nullable
    @Override
    public ThingListDataBean get() {
        return result;
    }

    public static class RequestError {

        public String errCode;

        public String errMsg;

        public RequestError(String errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    @Nullable
    public final RequestError getError() {
        return error;
    }

    @Override
    public void run() {
        L.i(TAG, " run");
        api.getHomeDetailInfo(homeId, new DataCallback<ThingListDataBean>() {
            @Override
            public void onSuccess(ThingListDataBean data) {
                try {
                    L.d(TAG, "getHomeDetailInfo Success.");
                    // Any device whose owner id is null or empty gets the home id as a string, so
                    // home 42 stamps "42". If data or its device list is null, this line throws,
                    // and the catch below records "NullPointerException" as the error code.
                    for (DeviceRespBean devRespBean : data.getDeviceRespBeen()) {
                        if (TextUtils.isEmpty(devRespBean.getOwnerId())){
                            devRespBean.setOwnerId(homeId+"");
                        }
                    }
                    // Assigned only after every device is stamped. If the loop throws, result
                    // stays null and error is set instead.
                    result = data;
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                    error = new RequestError(throwable.getClass().getSimpleName(), throwable.getMessage());
                } finally {
                    // Runs after both the normal path and a caught throw, so each success callback
                    // ends in exactly one finishRequest call.
                    finishRequest();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                try {
                    L.e(TAG, "getHomeDetailInfo error. errCode: " + errorCode +
                                ", errMsg: " + errorMsg);
                    // error is stored before the permission check, so it stays recorded even if
                    // clearing the current home throws.
                    error = new RequestError(errorCode, errorMsg);

                    // TextUtils.equals accepts null, so a null errorCode skips the clear without
                    // throwing.
                    if (TextUtils.equals(errorCode, "PERMISSION_DENIED")) {
                        CurrentHomeStore.clearCurrentHome(homeId);
                    }
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    finishRequest();
                }
            }
        });
    }
}
