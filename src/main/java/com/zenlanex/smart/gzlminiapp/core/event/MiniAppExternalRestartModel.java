package com.zenlanex.smart.gzlminiapp.core.event;

/** Asks the fragments hosting a mini-app of a panel to restart it. */
public class MiniAppExternalRestartModel {
    private final String miniAppId;
    private final String panelId;

    public MiniAppExternalRestartModel(String miniAppId, String panelId) {
        this.miniAppId = miniAppId;
        this.panelId = panelId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getPanelId() {
        return panelId;
    }
}
