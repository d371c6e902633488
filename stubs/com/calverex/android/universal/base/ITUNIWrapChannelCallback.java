// Stand-in for the maker's plugin channel: receives a plugin call's reply as an object; a reply
// that comes as JSON text is read back into a ThingPluginResult.
package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;

public abstract class ITUNIWrapChannelCallback<T> implements ITUNIChannelCallback<T> {
    public abstract void callback(T result);

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(String jsonObj) {
        callback((T) JSON.parseObject(jsonObj, ThingPluginResult.class));
    }
}
