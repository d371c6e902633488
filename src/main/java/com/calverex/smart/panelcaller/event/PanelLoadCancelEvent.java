package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;

/**
 * Hears that the loading of a panel was cancelled.
 */
public interface PanelLoadCancelEvent {
    void onEventMainThread(PanelLoadCancelEventModel model);
}
