// Stand-in for the scene SDK bean RoomTag: a room tag (a group of rooms) scenes can be bound to.
package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RoomTag implements Serializable {
    private final long relationId;
    private final long roomGroupId;
    private final String roomGroupName;
    private final List<RoomBean> rooms;
    private final int index;

    public RoomTag(long relationId, long roomGroupId, String roomGroupName, List<RoomBean> rooms, int index) {
        this.relationId = relationId;
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName == null ? "" : roomGroupName;
        this.rooms = rooms == null ? Collections.emptyList() : rooms;
        this.index = index;
    }

    public long getRelationId() { return relationId; }
    public long getRoomGroupId() { return roomGroupId; }
    public String getRoomGroupName() { return roomGroupName; }
    public List<RoomBean> getRooms() { return rooms; }
    public int getIndex() { return index; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoomTag)) return false;
        RoomTag t = (RoomTag) o;
        return relationId == t.relationId && roomGroupId == t.roomGroupId && index == t.index
                && roomGroupName.equals(t.roomGroupName) && rooms.equals(t.rooms);
    }

    @Override
    public int hashCode() {
        return Objects.hash(relationId, roomGroupId, roomGroupName, rooms, index);
    }

    /** A room of the tag. */
    public static class RoomBean implements Serializable {
        private final long tagId;
        private final String tagName;
        private final long roomId;
        private final String roomName;
        private final int devSize;
        private final int index;

        public RoomBean(long tagId, String tagName, long roomId, String roomName, int devSize, int index) {
            this.tagId = tagId;
            this.tagName = tagName;
            this.roomId = roomId;
            this.roomName = roomName;
            this.devSize = devSize;
            this.index = index;
        }

        public long getTagId() { return tagId; }
        public String getTagName() { return tagName; }
        public long getRoomId() { return roomId; }
        public String getRoomName() { return roomName; }
        public int getDevSize() { return devSize; }
        public int getIndex() { return index; }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RoomBean)) return false;
            RoomBean b = (RoomBean) o;
            return tagId == b.tagId && roomId == b.roomId && devSize == b.devSize && index == b.index
                    && Objects.equals(tagName, b.tagName) && Objects.equals(roomName, b.roomName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tagId, tagName, roomId, roomName, devSize, index);
        }
    }
}
