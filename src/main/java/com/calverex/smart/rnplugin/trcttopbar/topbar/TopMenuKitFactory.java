package com.calverex.smart.rnplugin.trcttopbar.topbar;

import com.calverex.smart.panel.reactnative.config.PanelConfig;

/** Picks the top bar kit of a panel: a group's panel gets the group kit, any other the device kit. */
public final class TopMenuKitFactory {
    private TopMenuKitFactory() {
    }

    public static BaseTopMenuKit getTopMenuKit(PanelConfig config) {
        if (config.getPanelType() == PanelConfig.TYPE_GROUP) {
            return new GroupPanelTopMenuKit(config);
        }
        return new SmartPanelTopMenuKit(config);
    }
}
