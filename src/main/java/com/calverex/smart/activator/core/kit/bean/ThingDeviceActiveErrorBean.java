/*
 * Carries the outcome of a failed activation for one device: its id, the activation mode, an error
 * code and message, and whether a retry is allowed. Values go in and come out unchanged through
 * setters and getters.
 */
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

/**
 * It does not implement Serializable, so ObjectOutputStream throws NotSerializableException if
 * asked to write an instance.
 */
public class ThingDeviceActiveErrorBean {

    private String id;
    private ThingDeviceActiveModeEnum mode;
    private String errCode;
    private String errMsg;
    /**
     * The accessor pair isCanRetry and setCanRetry exposes this field as the property canRetry; it
     * defaults to false, so retry reads as not allowed unless set.
     */
    private boolean isCanRetry;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getId() {
        return id;
    }

    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public boolean isCanRetry() {
        return isCanRetry;
    }

    public void setCanRetry(boolean canRetry) {
        isCanRetry = canRetry;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "ThingDeviceActiveErrorBean{" +
                "id='" + id + '\'' +
                ", mode=" + mode +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", isCanRetry=" + isCanRetry +
                '}';
    }
}
