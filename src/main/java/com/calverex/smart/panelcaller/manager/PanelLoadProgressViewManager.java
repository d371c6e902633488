package com.calverex.smart.panelcaller.manager;

/**
 * The progress views shown while panels load. The panel caller here shows its loading through
 * PanelCallerGlobalLoading and keeps no progress view of its own, so there is nothing to release.
 */
public final class PanelLoadProgressViewManager {
    private PanelLoadProgressViewManager() {
    }

    /** Called when the panel caller goes away. */
    public static void onDestroy() {
    }
}
