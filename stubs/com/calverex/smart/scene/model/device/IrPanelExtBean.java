// Stand-in for the scene SDK: an infrared device's panel, from the device's extra data.
package com.calverex.smart.scene.model.device;

import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;

public class IrPanelExtBean implements Serializable {
    private UiInfo androidUiInfo;
    private String pid;
    private long i18nTime;

    public UiInfo getAndroidUiInfo() { return androidUiInfo; }
    public void setAndroidUiInfo(UiInfo androidUiInfo) { this.androidUiInfo = androidUiInfo; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    private String uiid;
    private UiInfo uiInfo;
    public String getUiid() { return uiid; }
    public void setUiid(String uiid) { this.uiid = uiid; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
}
