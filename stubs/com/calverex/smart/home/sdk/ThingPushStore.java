// Stand-in for the maker's SDK push manager: answers the push status it holds and keeps the
// device tokens registered with it, per push provider.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingPush;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ThingPushStore implements IThingPush {
    final PushStatusBean status = new PushStatusBean();
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    @Override
    public void getPushStatus(IThingResultCallback<PushStatusBean> callback) {
        callback.onSuccess(status);
    }

    @Override
    public void registerDevice(String token, String provider, IResultCallback callback) {
        if (token == null || token.isEmpty() || provider == null) {
            callback.onError("PARAM_ERROR", "token and provider are required");
            return;
        }
        tokens.put(provider, token);
        callback.onSuccess();
    }
}
