// Stand-in for the maker's framework event: the user's personal info (name, picture) changed.
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PersonalInfoEventModel;

public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel event);
}
