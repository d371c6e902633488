// Stand-in for the maker's device SDK: a device-sharing request/response bean. Called members only.
package com.calverex.smart.device.share.bean;

public class ShortLinkScanBean {
    private String deploy;
    private String actionName;

    public String getDeploy() { return deploy; }
    public void setDeploy(String deploy) { this.deploy = deploy; }
    public String getActionName() { return actionName; }
    public void setActionName(String actionName) { this.actionName = actionName; }
}
