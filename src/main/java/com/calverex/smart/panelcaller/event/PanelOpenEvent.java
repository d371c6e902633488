package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;

/**
 * Hears that a device's or group's panel was opened.
 */
public interface PanelOpenEvent {
    void onEventMainThread(PaneOpenEventModel model);
}
