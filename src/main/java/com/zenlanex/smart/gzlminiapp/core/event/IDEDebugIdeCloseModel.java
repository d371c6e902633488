package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool itself closed its debug session. */
public class IDEDebugIdeCloseModel {
    public IDEDebugIdeCloseModel() {
    }
}
