// Stand-in for the maker's device SDK: one device of a group device list reply from the cloud. Called members only.
package com.calverex.smart.android.device.bean;

public class GroupDeviceRespBean {
    private String devId;
    private boolean checked;
    private String productId;
    private boolean devOnline;

    public String getDevId() { return devId; }

    public void setDevId(String devId) { this.devId = devId; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public boolean isDevOnline() { return devOnline; }

    private boolean gwOnline;
    /** Whether the device's gateway is online. */
    public boolean isGwOnline() { return gwOnline; }
    public void setGwOnline(boolean gwOnline) { this.gwOnline = gwOnline; }

    public void setDevOnline(boolean devOnline) { this.devOnline = devOnline; }
}
