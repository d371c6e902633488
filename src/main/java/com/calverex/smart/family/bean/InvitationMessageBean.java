package com.calverex.smart.family.bean;

/** An invitation to a home as the member screens share it: the message text and its code. */
public class InvitationMessageBean {
    private final String invitationMsgContent;
    private final String invitationCode;

    public InvitationMessageBean(String invitationMsgContent, String invitationCode) {
        this.invitationMsgContent = invitationMsgContent;
        this.invitationCode = invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
