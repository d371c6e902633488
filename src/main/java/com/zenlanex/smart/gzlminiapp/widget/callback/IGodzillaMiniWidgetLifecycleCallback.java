package com.zenlanex.smart.gzlminiapp.widget.callback;

/**
 * The stages of a mini widget's life, from creation to destruction.
 */
public interface IGodzillaMiniWidgetLifecycleCallback {
    void onCreate();

    void onLoad();

    void onRender();

    void onRunning();

    void onAllReady();

    void onDestroy();

    void onUnSupport();
}
