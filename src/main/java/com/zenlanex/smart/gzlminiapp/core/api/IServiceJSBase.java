package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The calls a mini app's logic layer makes into native code; V is the callback type of
 * serviceInvoke.
 */
public interface IServiceJSBase<V> {

    void serviceInvoke(String type, String param, V callback);

    void invokeIDEA(String command, String msgTarget, String msgData);

    void onServiceLoaded();
}
