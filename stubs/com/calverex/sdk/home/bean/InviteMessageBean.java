// Stand-in for the maker's home SDK invitation bean: an invitation's id, code and message text.
package com.calverex.sdk.home.bean;

public class InviteMessageBean {
    private long invitationId;
    private String invitationCode;
    private String invitationMsgContent;

    public long getInvitationId() { return invitationId; }

    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }

    public String getInvitationCode() { return invitationCode; }

    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }

    public String getInvitationMsgContent() { return invitationMsgContent; }

    public void setInvitationMsgContent(String invitationMsgContent) { this.invitationMsgContent = invitationMsgContent; }
}
