package com.zenlanex.smart.gzlminiapp.core.event;

/** Asks the pages and loading screen of a mini-app (and device, when extraId is set) to close. */
public class MiniAppCloseModel {
    private final String miniAppId;
    private final String extraId;

    public MiniAppCloseModel(String miniAppId, String extraId) {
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
