package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Receives the outcome of a navigation request of a page. */
public interface IChannelCallback {
    void success(PluginResult result);

    void fail(PluginResult result);
}
