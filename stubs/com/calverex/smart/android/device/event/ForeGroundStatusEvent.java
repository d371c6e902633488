// Stands in for the maker's SDK subscriber interface for foreground/background events on the SDK event bus.
package com.calverex.smart.android.device.event;

public interface ForeGroundStatusEvent {
    void onEvent(ForeGroundStatusModel model);
}
