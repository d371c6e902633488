package com.zenlanex.smart.gzlminiapp.core.event;

/** The native DOM of the widget under debug changed, for the develop tool. */
public class IDEDebugNativeDomChangeModel {
    private final String content;

    public IDEDebugNativeDomChangeModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
