package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool changed the DOM of the page under debug. */
public class IDEDebugDomChangeModel {
    private final String content;

    public IDEDebugDomChangeModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
