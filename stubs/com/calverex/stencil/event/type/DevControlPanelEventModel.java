// Stand-in for the maker's framework event asking the device panel to open, with extra arguments.
package com.calverex.stencil.event.type;

import android.os.Bundle;

public class DevControlPanelEventModel {
    private final String devId;
    private Bundle extraInfo;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
