package com.zenlanex.smart.gzlminiapp.core.event;

/** A network API call of the widget under debug (its params and result), for the develop tool. */
public class IDEDebugAppNetworkModel {
    private final String params;
    private final String result;

    public IDEDebugAppNetworkModel(String params, String result) {
        this.params = params;
        this.result = result;
    }

    public String getParams() {
        return params;
    }

    public String getResult() {
        return result;
    }
}
