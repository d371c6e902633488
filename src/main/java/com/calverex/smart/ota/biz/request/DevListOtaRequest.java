/*
 * Polls the cloud for the list of devices with upgrade information for one group id until the
 * response status is true, re-requesting once a second on the main looper. Each not-ready answer
 * uses up one retry from a shared counter and posts another request. A failed request cancels the
 * pending retry and reports the error. onDestroy stops the OTA manager and drops any pending
 * retry.
 */
package com.calverex.smart.ota.biz.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class DevListOtaRequest implements IRequest<UpgradeDevListBean>, Handler.Callback {
    public static final String TAG = "firmware_ota_DevListOtaRequest";
    /**
     * Retries left, shared by every re-request made from one instance; a fresh request call does
     * not reset it.
     */
    private final AtomicInteger mLimitTimes;
    private final String mGid;
    private final IDeviceOTAManager otaManager;
    private final SafeHandler mHandler;
    private Runnable mRetryRunnable;

    public DevListOtaRequest(String gid, int limitTimes) {
        mGid = gid;
        mLimitTimes = new AtomicInteger(limitTimes);
        otaManager = DeviceBusinessDataManager.getInstance().getDeviceOTAManager();
        // The handler is bound to the main looper and handleMessage returns false, so it only runs
        // posted Runnables.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    private void cancelRetry() {
        if (mRetryRunnable != null) {
            mHandler.removeCallbacks(mRetryRunnable);
            mRetryRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        otaManager.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void request(IThingDataCallback<UpgradeDevListBean> callback) {
        // Taken on each call, so every retry restarts the clock and the logged time covers only
        // the final request.
        long startedTime = System.currentTimeMillis();
        otaManager.queryHasUpgradeInfoDeviceList(mGid, new Business.ResultListener<UpgradeDevListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UpgradeDevListBean result, String target) {
                L.i(TAG, "Request failed, error code: " + businessResponse.getErrorCode() + ", error message: " + businessResponse.getErrorMsg());
                cancelRetry();
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UpgradeDevListBean result, String target) {
                if (result.isStatus()) {
                    long timeConsume = System.currentTimeMillis() - startedTime;
                    L.i(TAG, "has fetched the final data, time cost: " + timeConsume + " ms.");
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    // Polling continues until status is true, a request fails, the retry limit is
                    // used up, or onDestroy runs.
                    if (mLimitTimes.getAndDecrement() <= 0) {
                        L.i(TAG, "Data not ready and retry limit reached.");
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        return;
                    }
                    L.i(TAG, "Data not ready yet, retrying...");
                    // The runnable is kept so cancelRetry can remove it if a later request fails.
                    mRetryRunnable =() ->  request(callback);
                    mHandler.postDelayed(mRetryRunnable, 1000);
                }
            }
        });
    }
}
