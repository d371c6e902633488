package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * The container's own callback of a widget, told when the widget asks to be removed.
 */
public interface IGZLInnerWidgetCallback {
    void onRemove(int type);
}
