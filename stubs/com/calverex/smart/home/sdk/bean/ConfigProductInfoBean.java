// Stand-in for the maker's SDK product record of a device found for pairing (from the cloud).
package com.calverex.smart.home.sdk.bean;

public class ConfigProductInfoBean {
    private String productId;
    private String name;
    private String icon;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
