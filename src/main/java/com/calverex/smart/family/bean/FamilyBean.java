/*
 * Holds one family (home) record: name, location, role, rooms, status and custom role, and it can
 * be serialised and cloned. equals and hashCode both work from toString, and toString covers only
 * familyName, address, locationCity, lon, lat, rooms, homeId and homeMode. Two beans that differ
 * only in role, background, inviteName, familyStatus, manager power or customRole therefore
 * compare equal. clone goes through Object.clone, so a copy shares its rooms list and CustomRole
 * with the original. The nested Room type holds a room id, a name and its devices.
 */
package com.calverex.smart.family.bean;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.List;

public class FamilyBean implements Serializable, Cloneable {

    private String address;
    private String background;
    private String familyName;
    private long homeId;
    private String inviteName;
    private String locationCity;
    private double lon;
    private double lat;
    private int role;
    private List<TRoomBean> rooms;

    private int familyStatus;
    /**
     * This field is read and written through isFamilyManagerPower and setFamilyManagerPower, whose
     * names drop the "has" prefix.
     */
    private  boolean  hasFamilyManagerPower;
    private int homeMode;

    private CustomRole customRole;

    /**
     * Two beans are equal when their string representations match.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof FamilyBean) {
            // Fields missing from toString are ignored. For example, two beans with the same
            // homeId and name but roles 1 and 2 are equal. The rooms entries are compared through
            // the list's own toString output, so they depend on how TRoomBean prints itself.
            return o.toString().equals(this.toString());
        }
        return false;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field values only, so adding or removing rooms on the clone's list
        // also changes the original's list.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals because both are built from the same string. Changing
        // any field that toString prints alters the hash, so a bean already stored in a HashSet or
        // used as a HashMap key can no longer be found.
        return this.toString().hashCode();
    }

    public String getAddress() {
        return address;
    }

    public String getBackground() {
        return background;
    }

    public CustomRole getCustomRole() {
        return customRole;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public long getHomeId() {
        return homeId;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public String getInviteName() {
        return inviteName;
    }

    public double getLat() {
        return lat;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public double getLon() {
        return lon;
    }

    public int getRole() {
        return role;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public boolean isFamilyManagerPower() {
        return hasFamilyManagerPower;
    }

    public  void  setFamilyManagerPower(boolean familyManagerPower){
        hasFamilyManagerPower = familyManagerPower;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCustomRole(CustomRole customRole) {
        this.customRole = customRole;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // Adding or removing a field here also changes equality and hashing for the whole class.
        return "FamilyBean{" +
                "familyName='" + familyName + '\'' +
                ", address='" + address + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", rooms=" + rooms +
                ", homeId=" + homeId +
                ", homeMode=" + homeMode +
                '}';
    }

    /**
     * Unlike the outer class's rooms, which are TRoomBean values, this entry keeps a String room
     * id together with the DeviceBean list of that room.
     */
    public static class Room implements java.io.Serializable {
        private List<DeviceBean> devBeans;
        private String roomId;
        private String roomName;

        public List<DeviceBean> getDevBeans() {
            return devBeans;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setDevBeans(List<DeviceBean> devBeans) {
            this.devBeans = devBeans;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
