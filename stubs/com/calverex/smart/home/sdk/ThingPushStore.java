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

    /** The switch of each kind of push the app has set; a kind never set is on. */
    final Map<com.calverex.smart.sdk.bean.push.PushType, Boolean> typeStatus = new ConcurrentHashMap<>();

    @Override
    public void getPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type,
            com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        Boolean open = typeStatus.get(type);
        if (callback != null) callback.onSuccess(open == null || open);
    }

    @Override
    public void setPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type, boolean open,
            com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        typeStatus.put(type, open);
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void setPushStatus(boolean open, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        status.setIsPushEnable(open ? "1" : "0");
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void onDestroy() {
    }
}
