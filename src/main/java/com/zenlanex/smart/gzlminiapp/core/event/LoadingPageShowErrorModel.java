package com.zenlanex.smart.gzlminiapp.core.event;

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

/** The loading screen is to show a launch error: its message and the check that failed. */
public class LoadingPageShowErrorModel {
    private final String message;
    private final String extraId;
    private final GZLCheckResult checkResult;

    public LoadingPageShowErrorModel(String message, String extraId, GZLCheckResult checkResult) {
        this.message = message;
        this.extraId = extraId;
        this.checkResult = checkResult;
    }

    public String getMessage() {
        return message;
    }

    public String getExtraId() {
        return extraId;
    }

    public GZLCheckResult getCheckResult() {
        return checkResult;
    }
}
