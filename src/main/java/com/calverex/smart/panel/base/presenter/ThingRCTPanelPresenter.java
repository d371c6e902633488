package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Builds the launch options of a React Native panel from what the panel is opened for; a
 * subclass knows the device, group or bundle.
 */
public abstract class ThingRCTPanelPresenter {
    protected Activity mActivity;

    protected ThingRCTPanelPresenter(Activity activity) {
        mActivity = activity;
    }

    /** The panel's launch options: its device data under "devInfo". */
    public Bundle getLaunchOptions() {
        Bundle launchOptions = new Bundle();
        Bundle devInfo = getDevInfo();
        launchOptions.putBundle("devInfo", devInfo == null ? new Bundle() : devInfo);
        return launchOptions;
    }

    protected abstract Bundle getDevInfo();

    public void onDestroy() {
        mActivity = null;
    }
}
