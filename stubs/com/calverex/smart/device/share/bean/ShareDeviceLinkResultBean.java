// Stand-in for the maker's device SDK: a device-sharing request/response bean. Called members only.
package com.calverex.smart.device.share.bean;

public class ShareDeviceLinkResultBean {
    private String code;

    private String content;
    public String getCode() { return code; }
    /** The share text carrying the link, as a channel sends it. */
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setCode(String code) { this.code = code; }
}
