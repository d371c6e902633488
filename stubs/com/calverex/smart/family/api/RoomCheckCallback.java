// Stand-in for the maker's family module: hears the rooms ticked in its room chooser's
// multi-select mode (none ticked: an empty list).
package com.calverex.smart.family.api;

import java.util.List;

public interface RoomCheckCallback {
    void onCompleteSelected(List<Long> roomIds);
}
