// Stand-in for the maker's home SDK bean of a member to add or change: the home, the member, its
// name, avatar, account (with its country code), admin flag, role (-999: unchanged), custom role
// and whether the member joins without accepting.
package com.calverex.smart.home.sdk.bean;

public class MemberWrapperBean {
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    private String account;
    private String countryCode;
    private boolean admin;
    private int role = -999;
    private Long customRoleId;
    private boolean autoAccept;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public long getMemberId() { return memberId; }
    public void setMemberId(long memberId) { this.memberId = memberId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public Long getCustomRoleId() { return customRoleId; }
    public void setCustomRoleId(Long customRoleId) { this.customRoleId = customRoleId; }
    public boolean isAutoAccept() { return autoAccept; }
    public void setAutoAccept(boolean autoAccept) { this.autoAccept = autoAccept; }
}
