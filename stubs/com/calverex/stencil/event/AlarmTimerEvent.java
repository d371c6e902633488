// Stand-in for the maker's framework event: a device timer changed.
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AlarmTimerEventModel;

public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel eventModel);
}
