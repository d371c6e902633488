package com.zenlanex.smart.gzlminiapp.core.event;

/** Asks the loading screen of a mini-app to close once its first page shows. */
public class LoadingPageCloseModel {
    private final String miniAppId;
    private final String extraId;

    public LoadingPageCloseModel(String miniAppId, String extraId) {
        this.miniAppId = miniAppId;
        this.extraId = extraId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getExtraId() {
        return extraId;
    }
}
