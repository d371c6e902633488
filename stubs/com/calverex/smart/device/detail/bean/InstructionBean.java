// Stand-in for the maker's device SDK: a device-detail response bean, parsed from the cloud reply. Called members only.
package com.calverex.smart.device.detail.bean;

/** Whether a product has a manual to show, and the page it is on. */
public class InstructionBean {
    private boolean visible;
    private String url;

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
