/*
 * Wraps opening the manager's location permission dialog as a Runnable so it can be posted to the
 * UI thread, carrying the dimension key and the request's data map. Mode 0 goes through
 * showPermissionDialogForRequest and any other mode through showPermissionDialogForPrecise; both
 * end in the same showPermissionDialog.
 */
package com.calverex.smart.location.ui;

public final class PrecisePermissionTask implements java.lang.Runnable {
    private final int mode;
    private final com.calverex.smart.location.ui.ThingLocationRequireManager manager;

    private final java.lang.String dimensionKey;

    private final java.util.Map params;

    public PrecisePermissionTask(
            com.calverex.smart.location.ui.ThingLocationRequireManager manager,
            java.lang.String dimensionKey,
            java.util.Map params,

            int mode
    ) {
        this.mode = mode;
        this.manager = manager;
        this.dimensionKey = dimensionKey;
        this.params = params;
    }

    @java.lang.Override
    public final void run() {
        // The manager posts mode 0 when nothing is stored for the key yet, and mode 1 when a
        // stored "false" must be asked again because mustAuth is set.
        switch (mode) {
            case 0: {
                final java.lang.String dimensionKey = this.dimensionKey;
                final java.util.Map map = this.params;
                com.calverex.smart.location.ui.ThingLocationRequireManager.showPermissionDialogForRequest(manager, dimensionKey, map);
                break;
            }
            default: {
                final java.lang.String dimensionKey2 = this.dimensionKey;
                final java.util.Map params = this.params;
                com.calverex.smart.location.ui.ThingLocationRequireManager.showPermissionDialogForPrecise(manager, dimensionKey2, params);
                break;
            }
        }
    }
}
