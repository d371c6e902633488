package com.calverex.smart.panelcaller.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

/**
 * Posts the panel caller's events on the SDK's event bus.
 */
public final class EventSender {
    private EventSender() {
    }

    /** The loading of the panel is cancelled. */
    public static void sendPanelCancelEvent() {
        ThingSmartSdk.getEventBus().post(new PanelLoadCancelEventModel());
    }

    /** The panel could not be prepared: the error code and message, and whether a retry is offered. */
    public static void sendRreLoadErrorEvent(String code, String msg, boolean showRetryButton) {
        ThingSmartSdk.getEventBus().post(new PanelPreLoadErrorEventModel(code, msg, showRetryButton));
    }
}
