package com.zenlanex.smart.gzlminiapp.core.event;

/** A console line of the widget under debug, for the develop tool. */
public class IDEDebugAppConsoleModel {
    private final String consoleJS;

    public IDEDebugAppConsoleModel(String consoleJS) {
        this.consoleJS = consoleJS;
    }

    public String getConsoleJS() {
        return consoleJS;
    }
}
