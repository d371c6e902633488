// Stand-in for the maker's home SDK bean telling which home an invitation code opens.
package com.calverex.sdk.home.bean;

public class InviteFamilyInfoBean {
    private long homeId;
    private String homeName;
    private String invitationCode;

    public long getHomeId() { return homeId; }

    public void setHomeId(long homeId) { this.homeId = homeId; }

    public String getHomeName() { return homeName; }

    public void setHomeName(String homeName) { this.homeName = homeName; }

    public String getInvitationCode() { return invitationCode; }

    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
}
