// Stand-in for the scene SDK bean LogDetail: one step of a scene run log.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;

public class LogDetail implements Serializable {
    private String detailName;
    private String icon;
    private String msg;

    public String getDetailName() { return detailName; }
    public void setDetailName(String detailName) { this.detailName = detailName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
