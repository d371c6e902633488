// Stand-in for the maker's family module: hears the room chosen in its room chooser (null: none).
package com.calverex.smart.family.api;

public interface RoomSelectCallback {
    void onCompleteSelected(Long newRoomId);
}
