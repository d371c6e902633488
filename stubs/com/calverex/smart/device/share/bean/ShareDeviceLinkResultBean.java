// Stand-in for the maker's device SDK: a device-sharing request/response bean. Called members only.
package com.calverex.smart.device.share.bean;

public class ShareDeviceLinkResultBean {
    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
