/*
 * Receives LiveData-style changes and routes each one to one of two static handlers on
 * PanelMultiFragment2, chosen by the eventType fixed at construction, passing its stored fragment
 * along.
 */
package com.calverex.smart.control.fragment;

import androidx.lifecycle.Observer;

import com.calverex.smart.control.utils.Event;

public final class PanelMultiEventObserver implements Observer {
    public final int eventType;

    public final PanelMultiFragment2 fragment;

    public PanelMultiEventObserver(PanelMultiFragment2 panelMultiFragment, int eventType) {
        this.eventType = eventType;
        this.fragment = panelMultiFragment;
    }

    @Override
    public final void onChanged(Object event) {
        // Only 0 selects handleEvent; every other value goes to handleOtherEvent. Each value must
        // be an Event, or the cast throws.
        switch (this.eventType) {
            case 0:
                PanelMultiFragment2.handleEvent(this.fragment, (Event) event);
                return;
            default:
                PanelMultiFragment2.handleOtherEvent(this.fragment, (Event) event);
                return;
        }
    }
}
