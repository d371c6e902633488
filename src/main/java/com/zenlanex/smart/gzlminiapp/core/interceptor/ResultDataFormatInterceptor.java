/*
 * Checks the shape of plugin results in debug builds only: formatResult throws a RuntimeException
 * naming the method and result when a result is empty or has no errorCode key. Release builds pass
 * results unchanged, and intercept never blocks a call.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class ResultDataFormatInterceptor extends BaseInterceptor {
    // In debug builds, every result must be a JSON object with an errorCode
    @Override
    public final String formatResult(InterceptorInfo interceptorInfo) {
        JSONObject parsed;
        if (GZLWrapper.INSTANCE.isAppDebug() && (TextUtils.isEmpty(interceptorInfo.result)
                || (parsed = JSON.parseObject(interceptorInfo.result)) == null || !parsed.containsKey("errorCode"))) {
            throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!\n --->Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
        }
        return interceptorInfo.result;
    }

    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        return BaseInterceptor.DealAction.NEXT;
    }
}
