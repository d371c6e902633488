package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * Told by a widget that it changed size or asks to be removed (1: for good, 0: this time).
 */
public interface IGZLMiniWidgetCallback {
    void onResize();

    void onRemove(int type);
}
