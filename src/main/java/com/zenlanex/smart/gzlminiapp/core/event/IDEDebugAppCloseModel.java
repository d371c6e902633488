package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool closed the mini-app under debug. */
public class IDEDebugAppCloseModel {
    public IDEDebugAppCloseModel() {
    }
}
