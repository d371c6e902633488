/*
 * Serializable holder for one device: ID, name, icon, group and room IDs, a device type, a
 * connection flag and a list of DeviceTrait entries. Traits are attached through setDeviceTraits
 * rather than a constructor, and equality and hashing take in that list alongside the string
 * fields.
 */
package com.calverex.smart.google.home.api.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GHAHomeDevice implements Serializable {

    private String devId;
    private String name;
    private String icon;
    private String gId;
    private String roomId;
    private boolean isConnected;
    /**
     * Neither constructor sets this; it stays null until setDeviceTraits stores the reference it
     * is given.
     */
    private List<DeviceTrait> deviceTraits;
    private String deviceType;//Google home device type

    /**
     * isConnected arrives as a Boolean and is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public GHAHomeDevice(String devId, String name, String icon, String gId, String roomId, String deviceType, Boolean isConnected) {
        this.devId = devId;
        this.name = name;
        this.icon = icon;
        this.gId = gId;
        this.roomId = roomId;
        this.deviceType = deviceType;
        this.isConnected = isConnected;
    }

    public GHAHomeDevice() {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GHAHomeDevice that = (GHAHomeDevice) o;
        // isConnected is left out, so a device whose connection flag changes still equals its
        // earlier state; the trait lists must match element by element through DeviceTrait.equals.
        return Objects.equals(devId, that.devId) && Objects.equals(name, that.name) && Objects.equals(icon, that.icon) && Objects.equals(gId, that.gId) && Objects.equals(roomId, that.roomId) && Objects.equals(deviceType, that.deviceType) && Objects.equals(deviceTraits, that.deviceTraits);
    }

    public String getDevId() {
        return devId;
    }

    public List<DeviceTrait> getDeviceTraits() {
        return deviceTraits;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getgId() {
        return gId;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, leaving out isConnected, so toggling that flag
        // does not change the hash.
        return Objects.hash(devId, name, icon, gId, roomId, deviceType, deviceTraits);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceTraits(List<DeviceTrait> deviceTraits) {
        this.deviceTraits = deviceTraits;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    @Override
    public String toString() {
        // Traits print through DeviceTrait.toString, and a null list prints as null.
        return "GHAHomeDevice{" +
                "devId='" + devId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", gId='" + gId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceTraits=" + deviceTraits +
                ", isConnected=" + isConnected +
                '}';
    }

}
