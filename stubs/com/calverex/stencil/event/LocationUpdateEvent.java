// Stand-in for the maker's framework event: the phone's position was updated.
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.LocationEventModel;

public interface LocationUpdateEvent {
    void onEvent(LocationEventModel event);
}
