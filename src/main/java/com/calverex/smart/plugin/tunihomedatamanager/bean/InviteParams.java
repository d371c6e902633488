package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The home to invite to and, optionally, the invitee's role. */
public class InviteParams {
    public long homeId;
    public Integer role;
    public Long customRoleId;
}
