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
        // channelName is read when this runs, not when it is posted.
        ThingLiveBus.with(this.channel.channelName, TUNIEvent.class)
                .observeForever(new WidgetEventObserver(this, this.bridge));
    }
}
