package com.calverex.smart.panel.base.event;

/** Posted when the script of the panel launched with requiredId crashed. */
public class RNCrashEventModel {
    public final String requiredId;
    public final String errorMsg;

    public RNCrashEventModel(String requiredId, String errorMsg) {
        this.requiredId = requiredId;
        this.errorMsg = errorMsg;
    }
}
