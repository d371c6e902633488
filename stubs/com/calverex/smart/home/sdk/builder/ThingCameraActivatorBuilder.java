// Stand-in for the maker's SDK camera pairing settings: the network and token the camera is given.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;

/**
 * Chained setters return the builder; ssid, password and token are stored with no getter, while
 * setContext, setTimeOut and setExtendsData drop their arguments.
 */
public class ThingCameraActivatorBuilder {
    private String ssid;
    private String password;
    private String token;
    private IThingSmartCameraActivatorListener listener;

    public ThingCameraActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ThingCameraActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ThingCameraActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingCameraActivatorBuilder setListener(IThingSmartCameraActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ThingCameraActivatorBuilder setContext(android.content.Context context) {
        return this;
    }

    public ThingCameraActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public ThingCameraActivatorBuilder setExtendsData(java.util.Map<String, Object> extendsData) {
        return this;
    }

    public IThingSmartCameraActivatorListener getListener() {
        return listener;
    }
}
