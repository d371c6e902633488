/*
 * Base of a singly linked chain of interceptors for plugin calls. dispatch runs intercept on each
 * link in order until one returns CONSUMED or the chain ends. processResult then passes the result
 * through the formatResult of every link, each one reading the previous link's output. Subclasses
 * reject calls through reportError, which sends the error to the callback's onFail as a JSON
 * string.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public abstract class BaseInterceptor {
    /**
     * Following link; null ends the chain for both dispatch and processResult.
     */
    public BaseInterceptor nextInterceptor;

    public enum DealAction {
        NEXT,
        CONSUMED
    }

    /**
     * With a null callback the error is dropped without any report.
     */
    public static void reportError(IGZLResultCallback2 callback, TUNIPluginError error) {
        if (callback != null) {
            callback.onFail(JSON.toJSONString(TUNIResultUtil.syncError(error)));
        }
    }

    // Reads data.<key> from a JSON string, "" when absent or unparsable
    public static String extractDataValue(String json, String key) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = JSON.parseObject(json);
                // For {"data":{"url":"a"}} and key "url" this returns "a", while {"data":{}} or
                // {"x":1} returns "".
                if (root != null && root.containsKey("data")) {
                    JSONObject data = root.getJSONObject("data");
                    if (data != null && data.containsKey(key)) {
                        return data.getString(key);
                    }
                    return "";
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Recurses down the chain: a CONSUMED from any link stops the later links and is returned;
     * otherwise the NEXT from the last link comes back.
     */
    public final DealAction dispatch(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        DealAction action = intercept(interceptorInfo, callback);
        if (action == DealAction.NEXT) {
            BaseInterceptor baseInterceptor = this.nextInterceptor;
            if (baseInterceptor != null) {
                return baseInterceptor.dispatch(interceptorInfo, callback);
            }
            return action;
        }
        return action;
    }

    /**
     * The default returns the current result unchanged; overrides return the value to store in
     * result.
     */
    public String formatResult(InterceptorInfo interceptorInfo) {
        return interceptorInfo.result;
    }

    public abstract DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback);

    /**
     * Unlike dispatch, this never stops early: every link formats, and result is updated after
     * each step so the next formatResult reads the latest value.
     */
    public final String processResult(InterceptorInfo interceptorInfo) {
        String result = formatResult(interceptorInfo);
        interceptorInfo.result = result;
        BaseInterceptor baseInterceptor = this.nextInterceptor;
        if (baseInterceptor != null) {
            result = baseInterceptor.processResult(interceptorInfo);
            interceptorInfo.result = result;
        }
        return result;
    }
}
