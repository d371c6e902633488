/*
 * Holds a room group, its relation id, a display index and the rooms in that group, each room held
 * as a nested RoomBean with its id, name, device count, index and optional tag. Both classes
 * implement Serializable, so a whole group with its room list can go through Java serialization
 * together. The no-argument constructors start from placeholders: -1 for relation id and index, 0
 * for ids, empty strings for names, and no room list.
 */
package com.calverex.smart.scene.repository.bean;

import java.io.Serializable;
import java.util.List;

public class RoomTagWithRooms implements Serializable {
    private long relationId;
    private long roomGroupId;
    private String roomGroupName;
    private List<RoomBean> rooms;
    private int index;

    /**
     * rooms starts as null, not an empty list, so code that iterates getRooms() on a freshly built
     * instance must check for null first.
     */
    public RoomTagWithRooms() {
        this.relationId = -1;
        this.roomGroupId = 0L;
        this.roomGroupName = "";
        this.rooms = null;
        this.index = -1;
    }

    public int getIndex() {
        return index;
    }

    public long getRelationId() {
        return relationId;
    }

    public long getRoomGroupId() {
        return roomGroupId;
    }

    public String getRoomGroupName() {
        return roomGroupName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in its
     * toString.
     */
    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public void setRoomGroupId(long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public void setRoomGroupName(String roomGroupName) {
        this.roomGroupName = roomGroupName;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list are seen
     * here.
     */
    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // The rooms list is printed through its own toString, which in turn calls
        // RoomBean.toString for each entry; an unset list prints as null.
        return "RoomTagWithRooms{" +
                "relationId=" + this.relationId +
                ", roomGroupId=" + this.roomGroupId +
                ", roomGroupName='" + this.roomGroupName + '\'' +
                ", rooms=" + this.rooms +
                ", index=" + this.index +
                '}';
    }

    public RoomTagWithRooms(long relationId, long roomGroupId, String roomGroupName, List<RoomBean> rooms, int index) {
        this.relationId = relationId;
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName;
        this.rooms = rooms;
        this.index = index;
    }

    /**
     * Static nested, so a RoomBean holds no reference to an enclosing group and serializes on its
     * own. tagId and tagName have no accessors in this class: only the six-argument constructor
     * sets them, and only toString reads them.
     */
    public static class RoomBean implements Serializable {
        private int devSize;
        private int index;
        private long roomId;
        private String roomName;
        private long tagId;
        private String tagName;

        public RoomBean() {
            this.roomId = 0L;
            this.roomName = "";
            this.tagId = 0L;
            this.tagName = "";
            this.devSize = 0;
            this.index = -1;
        }

        public int getDevSize() {
            return this.devSize;
        }

        public int getIndex() {
            return this.index;
        }

        public long getRoomId() {
            return this.roomId;
        }

        public String getRoomName() {
            return this.roomName;
        }

        public void setDevSize(int devSize) {
            this.devSize = devSize;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String toString() {
            return "RoomBean{roomId=" + this.roomId + ", roomName='" + this.roomName + "', tagId=" + this.tagId + ", tagName='" + this.tagName + "', devSize=" + this.devSize + ", index=" + this.index + '}';
        }

        /**
         * Used for a room with no tag: tagId becomes 0 and tagName empty, the same defaults the
         * no-argument constructor uses.
         */
        public RoomBean(long roomId, String roomName, int devSize, int index) {
            this.tagId = 0L;
            this.tagName = "";
            this.roomId = roomId;
            this.roomName = roomName;
            this.devSize = devSize;
            this.index = index;
        }

        /**
         * Takes boxed Long ids and unboxes them with longValue(), so passing a null tagId or
         * roomId throws NullPointerException.
         */
        public RoomBean(Long tagId, String tagName, Long roomId, String roomName, int devSize, int index) {
            this(roomId.longValue(), roomName, devSize, index);
            // Runs after the delegated constructor, so these tag values overwrite the 0 and
            // empty-string defaults it wrote.
            this.tagId = tagId.longValue();
            this.tagName = tagName;
        }
    }
}
