// Stand-in for the maker's device SDK: one product image the cloud offers as a device icon.
package com.calverex.smart.device.edit.bean;

public class ProductImageBean implements java.io.Serializable {

    private String name;
    private java.util.List<String> urlList;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public java.util.List<String> getUrlList() { return urlList; }
    public void setUrlList(java.util.List<String> urlList) { this.urlList = urlList; }
}
