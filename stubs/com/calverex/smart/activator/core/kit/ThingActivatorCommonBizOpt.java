// Stand-in for the pairing kit's cloud look-ups: the cloud can't be reached, so each request fails
// (on the main thread) with the network error.
package com.calverex.smart.activator.core.kit;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class ThingActivatorCommonBizOpt implements com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A product's extra guide after pairing, from the cloud. */
    public void getDeviceSuccessMoreInfo(String productId, boolean moreFlag, Business.ResultListener<SuccessDeviceMoreInfoBean> listener) {
        String api = "device.success.more.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** A pairing token for the space (and product), from the cloud. */
    @Override
    public void getTokenByRelation(long spaceId, IResultResponse<String> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    public void getTokenByRelation(long spaceId, String productId, IResultResponse<String> response) {
        getTokenByRelation(spaceId, response);
    }

    /** The security settings a hotspot pairing sends the device, from the cloud. */
    public void getSecurityConfig(IResultResponse<String> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** The app's customer service page address, from the cloud. */
    public void getCommonServiceUrl(Business.ResultListener<String> listener) {
        String api = "common.service.url";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** Nothing is cached: the category list never arrives from the cloud. */
    @Override
    public com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean getCacheCableGatewayData() {
        return null;
    }

    @Override
    public com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean getCacheWifiGatewayData() {
        return null;
    }

    @Override
    public void getDeviceLevelFirstData(IResultResponse<java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean>> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** The gateway kinds to pair first, as last fetched; nothing is cached here. */
    public java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean> getCacheGatewayConfigureInfoData() {
        return null;
    }

    /** Asks the cloud for the gateway kinds to pair first; no cloud answers the stand-in. */
    public void requestGatewayConfigureInfoData(Business.ResultListener<java.util.ArrayList<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean>> listener) {
        String api = "gateway.configure.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }
}
