package com.zenlanex.smart.gzlminiapp.core.event;

/** Asks the mini-app panel pages to close. */
public class MiniAppPanelCloseModel {
    public MiniAppPanelCloseModel() {
    }
}
