// Stand-in for the maker's SDK: a router's answer to which broadband connect types (e.g. PPPoE, DHCP) it supports.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ConnectTypeBean {
    private int isSuccess;
    private String errCode;
    private List<String> broadConnType = new ArrayList<>();

    public int getIsSuccess() { return isSuccess; }
    public void setIsSuccess(int isSuccess) { this.isSuccess = isSuccess; }
    public String getErrCode() { return errCode; }
    public void setErrCode(String errCode) { this.errCode = errCode; }
    public List<String> getBroadConnType() { return broadConnType; }
    public void setBroadConnType(List<String> broadConnType) { this.broadConnType = broadConnType; }
}
