// Stand-in for the maker's cloud SDK: the base of the app's cloud API request builders. No cloud
// is reachable from this build, so each request is answered on the main thread with a failure
// naming its API; nothing is invented. A device's info ("thing.m.device.get") is answered from the
// device the SDK stand-in holds, with the meta the app handed it; a device's share link
// ("thing.m.sharing.resource.member.link.create") by the share cloud stand-in, which keeps its code,
// as are a resource's share members ("thing.m.sharing.resource.member.page"); whether a resource may
// be shared ("thing.m.share.resources.permit") is yes for a device the SDK stand-in holds; a home's
// room tags, also inside a batch call ("thing.m.api.batch.invoke"), and a room's user config and
// its panel by RoomTagCloud; a home's custom roles, member permission switch and role resources by
// RoleCloud; the account's Home Assistant authorizations by HomeAssistantCloud; a product's panel
// guide and a device's agreement record by PanelGuideCloud; the pairing kit's category, product and
// guide look-ups by ActivatorCloud, from the product catalogue; the mini-app container's JS
// framework ("thing.m.miniprogram.basiclibrary.get", blocking) by MiniProgramCloud.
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
                    com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().getShareDeviceLink(
                            param.getLongValue("groupId"), "", param.getString("resId"), param.getIntValue("resType"),
                            param.getLongValue("shareCount"), links);
                }
            });
            return;
        }
        if (RoomTagCloud.serves(params.getApiName()) || RoleCloud.serves(params.getApiName())
                || HomeAssistantCloud.serves(params.getApiName()) || PanelGuideCloud.serves(params.getApiName())
                || ActivatorCloud.serves(params.getApiName())) {
            answer(params, listener, json -> clazz == String.class ? json : com.alibaba.fastjson.JSON.parseObject(json, clazz));
            return;
        }
        if ("thing.m.share.resources.permit".equals(params.getApiName()) && (clazz == Boolean.class || clazz == boolean.class)
                && listener != null) {
            String resId = params.getPostData().getString("resId");
            boolean permitted = params.getPostData().getIntValue("resType") != 1
                    || com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(resId) != null;
            handler.post(() -> {
                if (!destroyed) {
                    @SuppressWarnings("unchecked")
                    T answer = (T) Boolean.valueOf(permitted);
                    listener.onSuccess(null, answer, params.getApiName());
                }
            });
            return;
        }
        if ("thing.m.sharing.resource.member.page".equals(params.getApiName())
                && clazz == com.calverex.smart.device.share.bean.SharedUserInfoListBean.class && listener != null) {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSON.parseObject(params.getPostData().getString("param"));
            handler.post(() -> {
                if (!destroyed) {
                    listener.onSuccess(null, clazz.cast(com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().memberPage(
                            param.getString("resId"), param.getIntValue("page"), param.getIntValue("pageSize"))), params.getApiName());
                }
            });
            return;
        }
        fail(params, listener);
    }

    /** Answers a request RoomTagCloud, RoleCloud, HomeAssistantCloud, PanelGuideCloud or ActivatorCloud serves on the main thread, its JSON parsed by [parse]. */
    @SuppressWarnings("unchecked")
    private <T> void answer(ThingApiParams params, ResultListener<T> listener,
                            java.util.function.Function<String, Object> parse) {
        String api = params.getApiName();
        String json = null;
        BusinessResponse refused = null;
        try {
            json = RoleCloud.serves(api) ? RoleCloud.answer(api, params.getPostData())
                    : HomeAssistantCloud.serves(api) ? HomeAssistantCloud.answer(api)
                    : PanelGuideCloud.serves(api) ? PanelGuideCloud.answer(api, params.getPostData())
                    : ActivatorCloud.serves(api) ? ActivatorCloud.answer(api, params.getPostData())
                    : RoomTagCloud.answer(api, params.getPostData());
        } catch (RoomTagCloud.Refused e) {
            refused = new BusinessResponse(api, e.code, e.getMessage());
        }
        if (listener == null) {
            return;
        }
        String result = json;
        BusinessResponse error = refused;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onFailure(error, null, api);
            } else {
                listener.onSuccess(ok(api), (T) parse.apply(result), api);
            }
        });
    }

    private static BusinessResponse ok(String api) {
        BusinessResponse response = new BusinessResponse(api, null, null);
        response.setSuccess(true);
        return response;
    }

    /** The answers of a batch call's requests, each failing unless RoomTagCloud serves it. */
    private ArrayList<com.calverex.smart.android.network.bean.ApiResponeBean> batch(ThingApiParams params) {
        ArrayList<com.calverex.smart.android.network.bean.ApiResponeBean> answers = new ArrayList<>();
        for (Object item : (java.util.List<?>) params.getPostData().get("apis")) {
            com.calverex.smart.android.network.bean.ApiBean request = (com.calverex.smart.android.network.bean.ApiBean) item;
            com.calverex.smart.android.network.bean.ApiResponeBean answer = new com.calverex.smart.android.network.bean.ApiResponeBean();
            answer.setApi(request.getApi());
            try {
                if (!RoomTagCloud.serves(request.getApi())) {
                    throw new RoomTagCloud.Refused(ERROR_NO_NETWORK, "no cloud reachable");
                }
                answer.setResult(RoomTagCloud.answer(request.getApi(), request.getPostData()));
                answer.setSuccess(true);
            } catch (RoomTagCloud.Refused e) {
                answer.setErrorCode(e.code);
                answer.setErrorMsg(e.getMessage());
            }
            answers.add(answer);
        }
        return answers;
    }

    public <T> void asyncRequest(ThingApiParams params, ResultListener<T> listener) {
        fail(params, listener);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        fail(params, listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        if ("thing.m.api.batch.invoke".equals(params.getApiName()) && listener != null) {
            ArrayList<T> answers = (ArrayList<T>) batch(params);
            String api = params.getApiName();
            handler.post(() -> {
                if (!destroyed) {
                    listener.onSuccess(ok(api), answers, api);
                }
            });
            return;
        }
        if (RoomTagCloud.serves(params.getApiName()) || RoleCloud.serves(params.getApiName())
                || ActivatorCloud.serves(params.getApiName())) {
            answer(params, listener, json -> new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(json, clazz)));
            return;
        }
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
        if (MiniProgramCloud.serves(api)) {
            try {
                return new com.calverex.smart.android.network.business.BusinessResult<>(
                        ok(api), com.alibaba.fastjson.JSON.parseObject(MiniProgramCloud.answer(api), clazz), api);
            } catch (Exception e) {
                return new com.calverex.smart.android.network.business.BusinessResult<>(
                        new BusinessResponse(api, ERROR_NO_NETWORK, String.valueOf(e.getMessage())), null, api);
            }
        }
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
