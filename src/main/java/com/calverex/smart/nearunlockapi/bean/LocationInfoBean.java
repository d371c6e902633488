/*
 * Flat record of a device's location fence: ids for the record, device, owner and user, a status
 * flag, and the circle as separate centerLng, centerLat and radius fields instead of the nested
 * form GeoFenceBean uses. Fields are set and read one by one with no validation.
 */
package com.calverex.smart.nearunlockapi.bean;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so code that
 * finds its fields or accessors by name at run time still works after minification.
 */
@Keep
public class LocationInfoBean {
    /**
     * Numeric record id; 0 when never set, as with ownerId.
     */
    private long id;
    private String devId;
    private long ownerId;
    /**
     * User id kept as a String, unlike the numeric ownerId.
     */
    private String uid;
    private boolean status;
    private String module;
    private String geoTitle;
    /**
     * Longitude comes first here and in toString, the reverse of the usual latitude-then-longitude
     * order, so take care when passing both to other APIs.
     */
    private double centerLng;
    private double centerLat;
    /**
     * Whole-number radius; a fractional radius from GeoFenceBean loses its fraction when stored
     * here.
     */
    private int radius;
    /**
     * Int duration whose unit this class does not fix; defaults to 0.
     */
    private int activeTime;
    private String rssi;

    public int getActiveTime() {
        return activeTime;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public String getDevId() {
        return devId;
    }

    public String getGeoTitle() {
        return geoTitle;
    }

    public long getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getRadius() {
        return radius;
    }

    public String getRssi() {
        return rssi;
    }

    public String getUid() {
        return uid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGeoTitle(String geoTitle) {
        this.geoTitle = geoTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "LocationInfoBean{" +
                "id=" + id +
                ", devId='" + devId + '\'' +
                ", ownerId=" + ownerId +
                ", uid='" + uid + '\'' +
                ", status=" + status +
                ", module='" + module + '\'' +
                ", geoTitle='" + geoTitle + '\'' +
                ", centerLng=" + centerLng +
                ", centerLat=" + centerLat +
                ", radius=" + radius +
                ", activeTime=" + activeTime +
                ", rssi='" + rssi + '\'' +
                '}';
    }
}
