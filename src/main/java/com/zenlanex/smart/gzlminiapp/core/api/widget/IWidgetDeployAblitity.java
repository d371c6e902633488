package com.zenlanex.smart.gzlminiapp.core.api.widget;

/**
 * What a mini widget's deployment lets its page ask of the host: remove the widget at a position.
 */
public interface IWidgetDeployAblitity {
    void remove(int position);
}
