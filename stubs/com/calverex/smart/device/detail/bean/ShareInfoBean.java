// Stand-in for the maker's device SDK: a device-detail response bean, parsed from the cloud reply. Called members only.
package com.calverex.smart.device.detail.bean;

public class ShareInfoBean {
    public String name;
    public String mobile;
    public String email;
}
