/*
 * Holds one failed device's name, error tip, icon URL and error code, all fixed at construction.
 * Only the device id stays writable and is filled in afterwards through setDevId.
 */
package com.calverex.group_usecase_api.bean;

/**
 * A device that a group change failed on, as the failure list shows it.
 */
public class MeshGroupFailBean {
    private final String name;
    private final String errorTip;
    private final String iconUrl;
    private final String errorCode;
    /**
     * Not a constructor argument, so it stays null until setDevId is called.
     */
    private String devId;

    public MeshGroupFailBean(String name, String errorTip, String iconUrl, String errorCode) {
        this.name = name;
        this.errorTip = errorTip;
        this.iconUrl = iconUrl;
        this.errorCode = errorCode;
    }

    public String getName() { return name; }
    public String getErrorTip() { return errorTip; }
    public String getIconUrl() { return iconUrl; }
    public String getErrorCode() { return errorCode; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
}
