package com.zenlanex.smart.gzlminiapp.widget.view;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

/**
 * Holds a final reference to the widget it was built with.
 */
public class MiniWidgetInvokeDelegate {

    public final GodzillaMiniWidget widget;

    public MiniWidgetInvokeDelegate(GodzillaMiniWidget miniWidget) {
        this.widget = miniWidget;
    }

    /** The task that runs one bridge invoke of this widget (see {@link WidgetInvokeTask}). */
    public final Runnable getInvoke(String name, String miniAppId, String widgetPath, String type, JSONObject params) {
        return new WidgetInvokeTask(widget, name, miniAppId, widgetPath, type, params);
    }
}
