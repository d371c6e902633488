// Stand-in for the maker's home SDK bean MemberBean: a member of a home.
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * Serializable holder of a home member whose getters return what the setters stored, with no
 * checks, so unset numbers read 0, admin reads false and strings and customRole read null.
 */
public class MemberBean implements Serializable {
    private long memberId;
    private String nickName;
    private String headPic;
    private int memberStatus;
    private int role;
    private long invitationId;
    private String uid;

    public long getMemberId() { return memberId; }
    public void setMemberId(long memberId) { this.memberId = memberId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public int getMemberStatus() { return memberStatus; }
    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public long getInvitationId() { return invitationId; }
    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

    private long homeId;
    private String account;
    private boolean admin;
    private CustomRoleBean customRole;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public CustomRoleBean getCustomRole() { return customRole; }
    public void setCustomRole(CustomRoleBean customRole) { this.customRole = customRole; }
}
