// Stand-in for the maker's framework holder of the panel-manager hook; this build's host injects none.
package com.calverex.smart.trctpanelmanager.inject.api;

public final class TRCTPanelManagerInjectManager {
    private static final TRCTPanelManagerInjectManager INSTANCE = new TRCTPanelManagerInjectManager();

    public static TRCTPanelManagerInjectManager getInstance() {
        return INSTANCE;
    }

    /** The injected hook, or null while none is injected. */
    public ITRCTPanelManagerInject managerInject() {
        return null;
    }
}
