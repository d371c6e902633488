// Stand-in for the maker's SDK: a router's answer to a broadband configuration.
package com.calverex.smart.sdk.bean;

public class RouterConfigData {
    private int isSuccess;
    private String broadConnType;

    public int getIsSuccess() { return isSuccess; }
    public void setIsSuccess(int isSuccess) { this.isSuccess = isSuccess; }
    public String getBroadConnType() { return broadConnType; }
    public void setBroadConnType(String broadConnType) { this.broadConnType = broadConnType; }
}
