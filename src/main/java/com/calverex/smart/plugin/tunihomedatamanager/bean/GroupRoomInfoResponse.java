/*
 * Holds the room id and name returned for one group.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A group's room. */
public class GroupRoomInfoResponse {
    public long roomId;
    public String name;
}
