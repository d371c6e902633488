// Stand-in for the maker's SDK Wi-Fi pairing settings (network, token, mode, timeout, listener).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

/**
 * Chained setters store Wi-Fi pairing settings and return the builder; setOper, setApn and
 * setUsername drop their arguments, and context, extendsData, securityConfig and deviceConfig are
 * stored but have no getter.
 */
public class ActivatorBuilder {
    private String ssid;
    private String password;
    private String token;
    private Context context;
    private ActivatorModelEnum activatorModel;
    private long timeOut;
    private IThingSmartActivatorListener listener;
    private java.util.Map<String, Object> extendsData;
    private String securityConfig;
    private com.calverex.smart.interior.hardware.DeviceConfig deviceConfig;

    public ActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public ActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public ActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ActivatorBuilder setActivatorModel(ActivatorModelEnum model) { this.activatorModel = model; return this; }
    /** Seconds. */
    public ActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }

    public ActivatorBuilder setExtendsData(java.util.Map<String, Object> extendsData) { this.extendsData = extendsData; return this; }
    /** The mobile operator, access point name and user a 4G gateway dials up with. */
    public ActivatorBuilder setOper(String oper) { return this; }
    public ActivatorBuilder setApn(String apn) { return this; }
    public ActivatorBuilder setUsername(String username) { return this; }
    public ActivatorBuilder setSecurityConfig(String securityConfig) { this.securityConfig = securityConfig; return this; }
    /** The device's static IP settings, kept for a static-IP pairing. */
    public ActivatorBuilder setDeviceConfig(com.calverex.smart.interior.hardware.DeviceConfig deviceConfig) { this.deviceConfig = deviceConfig; return this; }

    public String getSsid() { return ssid; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public ActivatorModelEnum getActivatorModel() { return activatorModel; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
