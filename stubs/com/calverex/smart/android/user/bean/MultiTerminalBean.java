// Stand-in for the maker's user SDK: the one-time code, with its expiry, that lets the account sign other terminals out.
package com.calverex.smart.android.user.bean;

public class MultiTerminalBean {
    private String loginOutCode;
    private long expireTime;

    public String getLoginOutCode() { return loginOutCode; }
    public void setLoginOutCode(String loginOutCode) { this.loginOutCode = loginOutCode; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
}
