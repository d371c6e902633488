/*
 * Carries one event and its channel name to the main thread, where run picks a TUNIEventBus send
 * method by kind: 0 for a named event, 1 for an event object, and any other value for the
 * task-event path.
 */
package com.calverex.android.universal.base;

public final class EventDispatchRunnable implements Runnable {

    /**
     * The sendEvent overloads in TUNIEventBus set this to 0, 1 or 2 to match the send method they
     * would have called directly.
     */
    public final int kind;
    public final String channelName;
    public final TUNIEvent event;


    public EventDispatchRunnable(String channelName, TUNIEvent event, int kind) {
        this.kind = kind;
        this.channelName = channelName;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TUNIEventBus.sendNamedEvent(this.channelName, this.event);
                return;
            case 1:
                TUNIEventBus.sendEventObject(this.channelName, this.event);
                return;
            default:
                TUNIEventBus.sendTaskEvent(this.channelName, this.event);
                return;
        }
    }
}
