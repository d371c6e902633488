package com.zenlanex.smart.gzlminiapp.widget.view;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

/**
 * Holds a final reference to the widget it was built with.
 */
public class MiniWidgetInvokeDelegate {

    public final GodzillaMiniWidget widget;

    public MiniWidgetInvokeDelegate(GodzillaMiniWidget miniWidget) {
        this.widget = miniWidget;
    }
}
