// Stand-in for the pairing kit's cloud look-ups: the cloud can't be reached, so each request fails
// (on the main thread) with the network error.
package com.calverex.smart.activator.core.kit;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class ThingActivatorCommonBizOpt {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A product's extra guide after pairing, from the cloud. */
    public void getDeviceSuccessMoreInfo(String productId, boolean moreFlag, Business.ResultListener<SuccessDeviceMoreInfoBean> listener) {
        String api = "device.success.more.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }
}
