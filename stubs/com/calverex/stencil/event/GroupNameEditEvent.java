// Stand-in for the maker's framework event: a group was renamed.
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.GroupNameEditEventModel;

public interface GroupNameEditEvent {
    void onEvent(GroupNameEditEventModel model);
}
