// Stand-in for the maker's pairing SDK: a device found by a local search, as the scan reports it.
package com.calverex.smart.activator.core.kit.bean;

public class SearchDeviceInfoBean {
    /** The gateway found, for a gateway found on the local network. */
    private com.calverex.smart.android.hardware.bean.HgwBean hgwBean;

    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    /** The device, for one found by the router's broadcast (lightning) search. */
    private com.calverex.smart.home.sdk.bean.LightningSearchBean lightningSearchBean;

    public com.calverex.smart.home.sdk.bean.LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }
    public void setLightningSearchBean(com.calverex.smart.home.sdk.bean.LightningSearchBean bean) { this.lightningSearchBean = bean; }
    public void setHgwBean(com.calverex.smart.android.hardware.bean.HgwBean hgwBean) { this.hgwBean = hgwBean; }

    private String name;
    private String icon;
    private int bindLevel;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getBindLevel() { return bindLevel; }
    public void setBindLevel(int bindLevel) { this.bindLevel = bindLevel; }
}
