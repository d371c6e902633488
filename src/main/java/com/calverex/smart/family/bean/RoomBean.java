/*
 * Mutable room holder whose index is the key the room comparators sort by. A room built with the
 * four-argument constructor or set up without tag fields keeps tagId 0 and a null tagName.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A room of a home, with the tag it is listed under (if any), its device count and order. */
public class RoomBean implements Serializable {
    private long tagId;
    private String tagName;
    private long roomId;
    private String roomName;
    private int devSize;
    /**
     * Compared by the comparators with Integer order; two rooms with the same index compare as 0.
     */
    private int index;

    /**
     * Leaves every field at its default, 0 or null, until the setters fill it.
     */
    public RoomBean() {
    }

    public RoomBean(long roomId, String roomName, int devSize, int index) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.devSize = devSize;
        this.index = index;
    }

    public RoomBean(long tagId, String tagName, long roomId, String roomName, int devSize, int index) {
        // Delegates first so the four shared fields are set in one place, then adds the tag
        // fields.
        this(roomId, roomName, devSize, index);
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public long getTagId() { return tagId; }
    public void setTagId(long tagId) { this.tagId = tagId; }
    public String getTagName() { return tagName; }
    public void setTagName(String tagName) { this.tagName = tagName; }
    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public int getDevSize() { return devSize; }
    public void setDevSize(int devSize) { this.devSize = devSize; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
