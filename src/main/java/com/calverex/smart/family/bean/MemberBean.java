/*
 * Serializable holder with a getter and setter for each field and no checks on any value. Every
 * field keeps its Java default (null, 0 or false) until its setter runs, so a member built field
 * by field can be partly filled. role is an int while customRoleId is a boxed Long, so only the
 * custom role id can be null.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A member of a home as the member screens list it: avatar, name and account; a pending
 * invitation is a member with id 0 and its invitation's id, code and validity.
 */
public class MemberBean implements Serializable {
    private String headUrl;
    private String memberName;
    private String account;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private int role;
    /**
     * Boxed, so it may be null; unboxing it where a long is expected throws NullPointerException
     * when it is null.
     */
    private Long customRoleId;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Long getCustomRoleId() {
        return customRoleId;
    }

    public void setCustomRoleId(Long customRoleId) {
        this.customRoleId = customRoleId;
    }

    private long memberId;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * These fields follow the same pattern: plain storage, no validation, defaults until set.
     */
    private boolean admin;
    private long homeId;
    private int memberStatus;
    private String invitationCode;
    private long invitationId;
    private long validTime;
    private String uid;
    private String customRoleName;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomRoleName() {
        return customRoleName;
    }

    public void setCustomRoleName(String customRoleName) {
        this.customRoleName = customRoleName;
    }

    @Override
    public String toString() {
        // Prints only the numeric ids, role and status; name, account, uid, avatar, invitation
        // code and custom role name are left out.
        return "MemberBean{memberId=" + memberId + ", homeId=" + homeId + ", role=" + role
                + ", memberStatus=" + memberStatus + ", invitationId=" + invitationId + "}";
    }
}
