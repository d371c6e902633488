package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** An invitation to a home: its code and its message. */
public class InvitationMessageBean {
    public String invitationCode;
    public String invitationMsgContent;
}
