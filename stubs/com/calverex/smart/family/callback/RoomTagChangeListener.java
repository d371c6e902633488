// Stand-in for the maker's family SDK: told when a home's rooms or room groups change.
package com.calverex.smart.family.callback;

public interface RoomTagChangeListener {
    void onRoomAdded(long familyId, String roomName);

    void onRoomAddWithTag(long familyId);

    void onRoomDeleted(long familyId, long roomId);

    void onRoomNameUpdated(long familyId, long roomId, String name);

    void onRoomTagAdded(long familyId, String tagName);

    void onRoomTagNameUpdated(long tagId);

    void onRoomTagRemoved(long tagId);

    void onRoomTagSortListUpdated(long familyId);

    void onRoomTagNameUpdated(long familyId, long tagId);

    void onRoomTagRemoved(long familyId, long tagId);
}
