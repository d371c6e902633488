package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.Serializable;

/**
 * Represents a device information.
 */
public class TVSDevice implements Serializable {
    private static final long serialVersionUID = -3105478690499982856L;

    /**
     * The device serial number.
     */
    public String deviceSerial;

    /**
     * The device primary ID.
     */
    public String dsn;

    /**
     * The device ID.
     */
    public String deviceID;

    /**
     * The product ID.
     */
    public String productID;

    /**
     * The device name.
     */
    public String deviceName;

    /**
     * The device type.
     */
    public String deviceType;

    /**
     * The device QUA.
     */
    public String qua;

    /**
     * The device IMEI.
     */
    public String imei;

    /**
     * The device QIMEI
     */
    public String qimei;

    /**
     * The device GUID.
     */
    public String guid;

    /**
     * The device mac address.
     */
    public String mac;

    /**
     * The deviceOEM
     */
    public String deviceOEM;

    /**
     * The deviceOEMToken
     */
    public String deviceOEMToken;

    /**
     * The deviceOEMURL
     */
    public String deviceOEMURL;

    /**
     * Bind type.
     */
    public TVSDeviceBindType bindType;

    /**
     * The remark for this device.
     */
    public String deviceRemark;

    /**
     * The device extra info.
     */
    public String extra;

    /**
     * The business extra info.
     */
    public String businessExtra;

    /**
     * The device config.
     */
    public String deviceConfig;

    /**
     * The push id.
     */
    public String pushID;

    /**
     * The push id extra.
     */
    public String pushIDExtra;

    /**
     * The enroll time.
     */
    public long enrollTime;

    /**
     * The bind time of the device.
     */
    public long bindTime;

    /**
     * The lc value.
     */
    public String lc;

    /**
     * The local saved accountInfo.
     */
    public TVSAccountInfo accountInfo;

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("");
        sb.append(dsn).append("', pushID='").append(pushID);
        sb.append("', pushIDExtra='").append(pushIDExtra);
        sb.append("', guid='").append(guid);
        sb.append("', bindType=").append(bindType);
        sb.append(", extra='").append(extra);
        sb.append("', businessExtra='").append(businessExtra);
        sb.append("', deviceConfig='").append(deviceConfig);
        sb.append("'}");
        return sb.toString();
    }
}
