// Stand-in for the maker's device SDK: a device-sharing request/response bean. Called members only.
package com.calverex.smart.device.share.bean;

public class AcceptShareRequestBean {
    /** The share code and the sharer's home it was made in. */
    public String code;
    public long gId;
}
