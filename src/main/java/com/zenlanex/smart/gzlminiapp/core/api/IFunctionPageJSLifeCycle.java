package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Load state of the logic JS of a mini app's functional packages.
 */
public interface IFunctionPageJSLifeCycle {

    void addFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener);

    void removeFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener);

    boolean isFunctionLogicJSLoaded();

    void onFunctionLogicJSLoaded();

    interface OnFunctionLogicJSLoadedListener {
        void loaded();
    }
}
