package com.zenlanex.smart.gzlminiapp.widget.sdk;

/**
 * getConfig fills in 200 ms delay and 500 ms timeout. startLoading uses delayMs as the delay
 * before launch step 1.
 */
public class GodzillaWidgetConfig {
    public long delayMs;
    public long timeoutMs;
    /** Wait before a widget snapshot is drawn (LoadCache); a negative value becomes 500 ms. */
    public long cacheDelayMs;
}
