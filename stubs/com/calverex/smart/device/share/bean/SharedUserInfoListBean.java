// Stand-in for the maker's device SDK: a device-sharing request/response bean. Called members only.
package com.calverex.smart.device.share.bean;

public class SharedUserInfoListBean {
    public java.util.List<SharedUserInfoExtBean> list;
    /** How many members the device is shared with in all, over all pages. */
    public int total;

    public java.util.List<SharedUserInfoExtBean> getList() { return list; }
    public void setList(java.util.List<SharedUserInfoExtBean> list) { this.list = list; }
}
