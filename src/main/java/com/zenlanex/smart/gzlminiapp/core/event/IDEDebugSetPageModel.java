package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool asks which page of the widget it inspects. */
public class IDEDebugSetPageModel {
    public IDEDebugSetPageModel() {
    }
}
