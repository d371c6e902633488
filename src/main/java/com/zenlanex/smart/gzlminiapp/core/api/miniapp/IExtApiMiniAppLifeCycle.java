package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/** The mini-app's pause, resume and destroy, handed on to each ext-API module. */
public interface IExtApiMiniAppLifeCycle {
    void onMiniAppPause();

    void onMiniAppResume();

    void onMiniAppDestroy();
}
