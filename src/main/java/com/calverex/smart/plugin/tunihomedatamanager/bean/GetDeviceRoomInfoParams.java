package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The device whose room is asked for. */
public class GetDeviceRoomInfoParams {
    public String deviceId;
}
