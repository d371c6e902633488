package com.zenlanex.smart.gzlminiapp.widget.api;

import android.view.View;

/**
 * A mini widget the host shows: its view and its size, and the host's lifecycle handed to it.
 */
public interface IGZLMiniWidget extends IWidgetLifecycle {
    View getWidgetView();

    int getWidgetSize();
}
