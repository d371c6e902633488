/*
 * Describes a device that hit an activation limit: its identity (id, uuid, mac, name, icon), the
 * mode it was handled in, an error code and message, and whether it relies on the cloud.
 * getUniqueId is the only method with logic; it picks mac or uuid as the device key based on the
 * mode and on whether uuid is empty. Four constant error-code strings are declared alongside the
 * fields.
 */
package com.calverex.smart.activator.core.kit.bean;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.io.Serializable;

public class ThingDeviceActiveLimitBean implements Serializable {

    /**
     * Each constant holds a string equal to its own name; for example, DEVICE_ALREADY_BIND is
     * "DEVICE_ALREADY_BIND".
     */
    public static final String UUID_APPLY_FAIL="UUID_APPLY_FAIL";
    public static final String DEVICE_ALREADY_BIND="DEVICE_ALREADY_BIND";
    public static final String GUEST_NOT_SUPPORT_STRONG_BIND="GUEST_NOT_SUPPORT_STRONG_BIND";
    public static final String ACTIVE_IP_NOT_MATCHED="ACTIVE_IP_NOT_MATCHED";

    private String id;           // 当前被处理的子设备ID
    private ThingDeviceActiveModeEnum mode;     //当前被处理的子设备类型
    private String uuid;         //当前被处理的子设备uuid
    private String iconUrl;         //当前被处理的子设备图标
    private String name;         //当前被处理的子设备名称
    private String errorCode;    // 错误码
    private String errorMsg;
    private String mac;          //当前被处理的子设备mac
    /**
     * Boxed Boolean: it stays null until setRelyCloud runs, so unboxing getRelyCloud's result on
     * an unfilled bean throws NullPointerException.
     */
    private Boolean relyCloud;   //当前被处理的子设备是否需要云端激活

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public Boolean getRelyCloud() {
        return relyCloud;
    }

    /**
     * @return mac for mesh modes or when uuid is empty, else uuid
     */
    public String getUniqueId() {
        // The three mesh modes always use mac, even when a uuid is set; for example, mode MESH_SUB
        // with uuid "u1" and mac "m1" returns "m1".
        if (mode == ThingDeviceActiveModeEnum.MESH_GW ||
                mode == ThingDeviceActiveModeEnum.MESH_SUB ||
                mode == ThingDeviceActiveModeEnum.SIGMESH_SUB){
            return mac;
        }

        // TextUtils.isEmpty is true for both null and "", so a non-mesh device with no uuid falls
        // back to mac; if mac is also null, the result is null.
        if (TextUtils.isEmpty(uuid)){
            return mac;
        }

        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a primitive boolean, so this setter cannot put null back into the field; true or false
     * is auto-boxed into relyCloud.
     */
    public void setRelyCloud(boolean relyCloud) {
        this.relyCloud = relyCloud;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // relyCloud is wrapped in quotes like the strings, so a null value prints as 'null'.
        return "ThingDeviceActiveLimitBean{" +
                "mode=" + mode +
                ", id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", mac='" + mac + '\'' +
                ", relyCloud='" + relyCloud + '\'' +
                '}';
    }
}
