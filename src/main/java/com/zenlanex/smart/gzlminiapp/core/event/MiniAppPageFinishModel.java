package com.zenlanex.smart.gzlminiapp.core.event;

/**
 * Asks the pages of a mini-app (and device) to finish, all but the activity whose hash code is
 * exceptActivityCode; relaunch tells them the mini-app itself stays open.
 */
public class MiniAppPageFinishModel {
    private final String miniAppId;
    private final String deviceId;
    private final Integer exceptActivityCode;
    private final boolean relaunch;

    public MiniAppPageFinishModel(String miniAppId, String deviceId, Integer exceptActivityCode, boolean relaunch) {
        this.miniAppId = miniAppId;
        this.deviceId = deviceId;
        this.exceptActivityCode = exceptActivityCode;
        this.relaunch = relaunch;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getExceptActivityCode() {
        return exceptActivityCode;
    }

    public boolean isRelaunch() {
        return relaunch;
    }
}
