/*
 * Builds parameter maps for mini-app requests and sends the two i18n calls through GZLWrapper,
 * each with API version 2.0 and String as the response type. Every map gets bundleId from the
 * app's package name. The sync methods return the BusinessResultWrapper; the async methods pass
 * the listener on and return nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.HashMap;

public class GZLAtopRequest {

    /**
     * Returns a raw HashMap of string values. Optional keys are added only when they are
     * non-empty, and the remaining fields are packed into one JSON string stored under paramsJson.
     */
    public static HashMap buildRequestParams(String miniprogramId, String channelId, String productId, String jssdkVersion, String version, String experienceCode, String deviceId) {
        HashMap<String, String> requestData = a_2.createStringMap("miniprogramId", miniprogramId,
                "jssdkVersion", jssdkVersion);
        requestData.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        if (!TextUtils.isEmpty(version)) {
            requestData.put("miniprogramVersion", version);
        }
        if (!TextUtils.isEmpty(experienceCode)) {
            requestData.put("experienceCode", experienceCode);
        }

        // dependencies, userMark and channelId are always put, even when channelId is null;
        // productId and deviceId are added only when they are non-empty.
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("dependencies", GZLMiniAppVersion.loadGroupVersions());
        paramsJson.put("userMark", GZLMiniAppUtil.getWhiteMark());
        paramsJson.put("channelId", channelId);
        if(!TextUtils.isEmpty(productId)){
            paramsJson.put("productId", productId);
        }
        if(!TextUtils.isEmpty(deviceId)){
            paramsJson.put("deviceId", deviceId);
        }
        requestData.put("paramsJson", paramsJson.toJSONString());
        return requestData;
    }

    /**
     * 获取小程序国际化 thing.m.miniprogram.i18n.get
     *
     * @param miniProgramId 小程序id
     * @param langKey 小程序语言
     * @param version 小程序版本
     */
    public static BusinessResultWrapper requestMiniAppI18nSync(String miniProgramId, String langKey, String version) {
        // The key here is miniProgramId with a capital P, while buildRequestParams uses
        // miniprogramId, so each spelling must match the API it is sent to.
        HashMap<String, String> requestData = a_2.createStringMap(
                "miniProgramId", miniProgramId,
                "langKey", langKey
        );
        // Unlike in buildRequestParams, version is put without a check, so a null or empty version
        // is still stored under this key.
        requestData.put("version", version);
        String miniProgramBundleId = GZLMiniAppUtil.getAppContext().getPackageName();
        requestData.put("bundleId", miniProgramBundleId);
        return GZLWrapper.INSTANCE.syncRequest("thing.m.miniprogram.i18n.get", "2.0", requestData, String.class);
    }

    public static void requestMiniAppI18nAsync(String miniProgramId, String langKey,String version, OnResponseListener listener) {
        HashMap<String, String> requestData = a_2.createStringMap(
                "miniProgramId", miniProgramId,
                "langKey", langKey
        );
        requestData.put("version", version);
        String miniProgramBundleId = GZLMiniAppUtil.getAppContext().getPackageName();
        requestData.put("bundleId", miniProgramBundleId);
        // Builds the same map as the sync form, but the result arrives through the listener
        // instead of as a return value.
        GZLWrapper.INSTANCE.asyncRequest("thing.m.miniprogram.i18n.get", "2.0", requestData, String.class, listener);
    }

    /**
     * 获取国际化 thing.m.i18n.get
     *
     * @param productId 产品id
     */
    public static BusinessResultWrapper requestI18nSync(String productId) {
        // The map holds productId and the fixed module name h5. It is then passed to a_2.z with
        // the literal arguments shown before the request is sent.
        HashMap<String, String> requestData = a_2.createStringMap(
                "productId", productId,
                "moduleName", "h5");
        a_2.z(2, requestData, "endId", 0, "osId");
        return GZLWrapper.INSTANCE.syncRequest("thing.m.i18n.get", "2.0", requestData, String.class);
    }

    public static void requestI18nAsync(String productId, OnResponseListener listener) {
        HashMap<String, String> requestData = a_2.createStringMap(
                "productId", productId,
                "moduleName", "h5");
        // Builds the same map as requestI18nSync, so any change to one map must also be made in
        // the other.
        a_2.z(2, requestData, "endId", 0, "osId");
        GZLWrapper.INSTANCE.asyncRequest("thing.m.i18n.get", "2.0", requestData, String.class, listener);
    }
}
