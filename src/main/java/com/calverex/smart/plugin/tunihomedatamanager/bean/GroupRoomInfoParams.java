package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The group whose room is asked for. */
public class GroupRoomInfoParams {
    public String groupId;
}
