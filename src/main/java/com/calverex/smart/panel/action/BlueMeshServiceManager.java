package com.calverex.smart.panel.action;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;

/** Makes the panel presenters of mesh devices. */
public final class BlueMeshServiceManager {
    private BlueMeshServiceManager() {
    }

    /** The presenter of a mesh device's panel; the device is reached through its mesh. */
    public static ThingRCTPanelPresenter getThingRCTMeshPanelPresenter(Activity activity, String devId) {
        return new ThingRCTSmartPanelPresenter(activity, false, devId, -1);
    }
}
