/*
 * Bundles a widget, its mini app info and a thread-safe config cache keyed by mini program id;
 * WidgetCheckCallback fills that cache during checks and clears it once all checks of a batch
 * finish.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

import java.util.concurrent.ConcurrentHashMap;

public class GZLMiniWidgetDownloader {

    /**
     * Widget configs cached by mini program id.
     */
    public final ConcurrentHashMap widgetConfigs;

    public final GodzillaMiniWidget widget;

    public final MiniAppInfo appInfo;

    public GZLMiniWidgetDownloader(final GodzillaMiniWidget widget, final MiniAppInfo miniAppInfo) {
        this.widget = widget;
        this.appInfo = miniAppInfo;
        this.widgetConfigs = new ConcurrentHashMap<>();
    }
}
