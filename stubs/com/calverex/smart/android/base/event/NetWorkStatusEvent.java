// Stands in for the maker's SDK subscriber interface for network-change events on the SDK event bus.
package com.calverex.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel eventModel);
}
