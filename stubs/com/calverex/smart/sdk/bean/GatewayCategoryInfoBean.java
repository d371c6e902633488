// Stand-in for the maker's SDK: one category of sub-device a gateway takes (its code and shown name).
package com.calverex.smart.sdk.bean;

public class GatewayCategoryInfoBean {
    private String categoryCode;
    private String name;

    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
