// Stand-in for the maker's user SDK: one terminal (phone, tablet, web session) the account is signed in on.
package com.calverex.smart.android.user.bean;

public class UserLoginMultiterminalBean {
    private String terminalId;
    private String platform = "";
    private String os = "";
    private long loginTime;
    private Integer status;

    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
}
