/*
 * Holds one room record as a Serializable object whose fields are public and also have getters and
 * setters, so callers may write fields directly without going through the setters. status is a
 * boxed Boolean and may be null when it was never set, while displayOrder and id default to 0.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

public class RoomInfoVO implements Serializable {

    /**
     * Every field is public, so setters are not the only way to change this object, and no checks
     * run on direct writes.
     */
    public long id;

    public List<Long> roomTags;
    public  String uid;
    public String ownerId;
    public String name;
    public String background;
    /**
     * getStatus can return null. Unboxing it into a primitive boolean, as in an if condition,
     * throws NullPointerException.
     */
    public Boolean status;
    /**
     * An unset order is 0, so unset rooms sort together with any room whose order really is 0.
     */
    public int  displayOrder;

    public long getId() {
        return id;
    }

    public List<Long> getRoomTags() {
        return roomTags;
    }

    public String getBackground() {
        return background;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoomTags(List<Long> roomTags) {
        this.roomTags = roomTags;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * All eight fields are printed, and roomTags prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "RoomInfoVO{" +
                "id=" + id +
                ", roomTags=" + roomTags +
                ", uid='" + uid + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", name='" + name + '\'' +
                ", background='" + background + '\'' +
                ", status=" + status +
                ", displayOrder=" + displayOrder +
                '}';
    }
}
