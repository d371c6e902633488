package com.zenlanex.smart.gzlminiapp.widget.channel;

import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIEvent;

/**
 * Posted to the main thread by bindEventBus.
 */
class WidgetApiChannel$4 implements Runnable {
    public final IMiniWidgetJsBridge bridge;
    public final WidgetApiChannel channel;

    public WidgetApiChannel$4(WidgetApiChannel channel, IMiniWidgetJsBridge bridge) {
        this.channel = channel;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        // channelName is read when this runs, not when it is posted. The channel's earlier observer
        // is removed first, so a channel bound again delivers each event once, to the new bridge.
        if (this.channel.eventObserver != null) {
            ThingLiveBus.with(this.channel.channelName, TUNIEvent.class).removeObserver(this.channel.eventObserver);
        }
        this.channel.eventObserver = new WidgetEventObserver(this, this.bridge);
        ThingLiveBus.with(this.channel.channelName, TUNIEvent.class)
                .observeForever(this.channel.eventObserver);
    }
}
