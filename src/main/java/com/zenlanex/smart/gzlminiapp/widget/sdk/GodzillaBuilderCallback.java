/*
 * Forwards removal notices from a deploy to the builder's dpcCallback. The callback is looked up
 * through the builder when onRemove runs, and nothing happens when it is null. Every type value
 * takes the same path, so the 1 passed by addDeploy acts like 0.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import com.zenlanex.smart.gzlminiapp.widget.api.IGZLInnerWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;

public final class GodzillaBuilderCallback implements IGZLInnerWidgetCallback {
    public final GodzillaMiniWidget.Builder builder;
    public final int type;

    public GodzillaBuilderCallback(GodzillaMiniWidget.Builder builder, int i) {
        this.type = i;
        this.builder = builder;
    }

    @Override
    public final void onRemove(int index) {
        switch (this.type) {
            case 0:
            default:
                IGZLMiniWidgetCallback callback = this.builder.dpcCallback;
                if (callback != null) {
                    callback.onRemove(index);
                    return;
                }
                return;
        }
    }
}
