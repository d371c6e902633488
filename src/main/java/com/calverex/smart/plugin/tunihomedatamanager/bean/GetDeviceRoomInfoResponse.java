/*
 * Holds the room id and name returned for one device.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A device's room. */
public class GetDeviceRoomInfoResponse {
    public long roomId;
    public String name;
}
