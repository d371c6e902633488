package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;

/**
 * Told when a mini widget fails.
 */
public interface IGodzillaMiniWidgetErrorCallback {
    void onWidgetError(GodzillaMiniWidgetError error);
}
