package com.calverex.smart.personal.core.bean;

/** A third-party account's binding to the user: its platform, whether it is bound (1) and its nickname there. */
public class ThirdBindInfo {
    private String platform;
    private int status;
    private String nickName;

    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
}
