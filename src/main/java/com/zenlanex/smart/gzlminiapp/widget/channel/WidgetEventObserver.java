/*
 * Relays SDK events from this widget's bus channel to the WebView through the JS bridge. Each
 * event's data is serialised to JSON and logged. The event is then sent with the event name and
 * task id, addressed by the appId and sizeKey of the deploy object held by the owning channel's
 * context.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIEvent;

/**
 * Widget观察者
 *
 * @see WidgetApiChannel
 */
public final class WidgetEventObserver implements Observer<TUNIEvent> {
    public final IMiniWidgetJsBridge bridge;
    public final WidgetApiChannel$4 owner;

    public WidgetEventObserver(WidgetApiChannel$4 widget, IMiniWidgetJsBridge miniWidgetJsBridge) {
        this.owner = widget;
        this.bridge = miniWidgetJsBridge;
    }

    @Override
    public final void onChanged(TUNIEvent tuniEvent) {
        if (tuniEvent == null) {
            return;
        }
        Object eventData = tuniEvent.data;
        // Events without data are sent as an empty string rather than "null".
        String data = (eventData != null) ? JSON.toJSONString(eventData) : "";
        CommonUtils.logGzl("event changed: ", data, "ApiChannel");


        // Events are still logged when no bridge is attached, but they are not forwarded.
        if (this.bridge == null) {
            return;
        }

        // The deploy object's appId and sizeKey pick which widget instance in the WebView receives
        // the event.
        GodzillaMiniWidgetDeploy deploy = (GodzillaMiniWidgetDeploy) this.owner.channel.context.getMiniObj();
        this.bridge.sendEventToWebView(deploy.appId, deploy.sizeKey,
                tuniEvent.eventName, data, tuniEvent.taskId);
    }
}
