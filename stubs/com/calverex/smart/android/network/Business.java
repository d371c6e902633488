// Stand-in for the maker's cloud SDK: the base of the app's cloud API request builders. No cloud
// is reachable from this build, so each request is answered on the main thread with a failure
// naming its API; nothing is invented. A device's info ("thing.m.device.get") is answered from the
// device the SDK stand-in holds, with the meta the app handed it; a device's share link
// ("thing.m.sharing.resource.member.link.create") by the share kit stand-in, which keeps its code.
package com.calverex.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class Business {
    public static final String ERROR_NO_NETWORK = "NETWORK_UNAVAILABLE";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        com.calverex.smart.sdk.bean.DeviceBean device = "thing.m.device.get".equals(params.getApiName())
                && clazz == com.calverex.smart.device.info.DeviceInfoBean.class
                ? com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(params.getPostData().getString("devId")) : null;
        if (device != null && listener != null) {
            com.calverex.smart.device.info.DeviceInfoBean info = new com.calverex.smart.device.info.DeviceInfoBean();
            info.setMeta(device.getMeta());
            String api = params.getApiName();
            handler.post(() -> {
                if (!destroyed) {
                    listener.onSuccess(null, clazz.cast(info), api);
                }
            });
            return;
        }
        if ("thing.m.sharing.resource.member.link.create".equals(params.getApiName())
                && clazz == com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean.class && listener != null) {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSON.parseObject(params.getPostData().getString("param"));
            @SuppressWarnings("unchecked")
            ResultListener<com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean> links =
                    (ResultListener<com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean>) listener;
            handler.post(() -> {
                if (!destroyed) {
                    com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit.getThingDeviceShareManager().getShareDeviceLink(
                            param.getLongValue("groupId"), "", param.getString("resId"), param.getIntValue("resType"),
                            param.getLongValue("shareCount"), links);
                }
            });
            return;
        }
        fail(params, listener);
    }

    public <T> void asyncRequest(ThingApiParams params, ResultListener<T> listener) {
        fail(params, listener);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        fail(params, listener);
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        fail(params, listener);
    }

    private <T> void fail(ThingApiParams params, ResultListener<T> listener) {
        if (listener == null) {
            return;
        }
        String api = params.getApiName();
        handler.post(() -> {
            if (!destroyed) {
                listener.onFailure(new BusinessResponse(api, ERROR_NO_NETWORK, "no cloud reachable"), null, api);
            }
        });
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        destroyed = true;
        cancelAll();
    }

    /**
     * A blocking request; with no cloud reachable it returns a failed result naming its API.
     */
    public <T> com.calverex.smart.android.network.business.BusinessResult<T> syncRequest(ThingApiParams params, Class<T> clazz) {
        String api = params.getApiName();
        return new com.calverex.smart.android.network.business.BusinessResult<>(
                new BusinessResponse(api, ERROR_NO_NETWORK, "no cloud reachable"), null, api);
    }

    /** A request whose answer nobody waits for. */
    public void asyncRequest(ThingApiParams params) {
        fail(params, null);
    }

    /** A request whose reply is a map of values of the given class. */
    public <V> void asyncHashMap(ThingApiParams params, Class<V> clazz, ResultListener<java.util.Map<String, V>> listener) {
        fail(params, listener);
    }
}
