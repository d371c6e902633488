package com.calverex.smart.family.bean;

/**
 * Whether an invitation code comes from another region than the user's (with both region codes),
 * and whether the app can switch to that region.
 */
public class ServerDiffCheckResult {
    private final boolean diff;
    private String currentRegion;
    private String targetRegion;
    private boolean supportSwitch;

    public ServerDiffCheckResult(boolean diff) {
        this.diff = diff;
    }

    public ServerDiffCheckResult(boolean diff, String currentRegion, String targetRegion) {
        this.diff = diff;
        this.currentRegion = currentRegion;
        this.targetRegion = targetRegion;
    }

    public boolean isDiff() {
        return diff;
    }

    public String getCurrentRegion() {
        return currentRegion;
    }

    public String getTargetRegion() {
        return targetRegion;
    }

    public boolean isSupportSwitch() {
        return supportSwitch;
    }

    public void setSupportSwitch(boolean supportSwitch) {
        this.supportSwitch = supportSwitch;
    }
}
