package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;

import com.calverex.smart.panel.reactnative.config.PanelConfig;

/**
 * What a panel's top bar shows and does for one kind of panel: its title, the type of its more
 * screen, and the way there.
 */
public abstract class BaseTopMenuKit {
    protected final PanelConfig mConfig;

    public BaseTopMenuKit(PanelConfig config) {
        this.mConfig = config;
    }

    public abstract int getMenuType();

    public abstract String getTitle();

    public abstract void gotoMoreActivity(Activity activity);
}
