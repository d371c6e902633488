/*
 * Passes a click on the location permission dialog back to the manager: mode 0, which the manager
 * gives the positive button, calls onPermissionAccepted, and any other mode calls
 * onPermissionRefused, each with the stored dimension key, dialog and button.
 */
package com.calverex.smart.location.ui;

public final class PermissionDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final int mode;
    private final com.calverex.smart.location.ui.ThingLocationRequireManager manager;

    private final java.lang.String dimensionKey;

    public PermissionDialogClickListener(
            com.calverex.smart.location.ui.ThingLocationRequireManager manager,
            java.lang.String dimensionKey,
            int mode
    ) {
        this.mode = mode;
        this.manager = manager;
        this.dimensionKey = dimensionKey;
    }

    @java.lang.Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Only 0 is tested, so every other value, not just the 1 the manager gives the negative
        // button, counts as a refusal.
        switch (mode) {
            case 0: {
                com.calverex.smart.location.ui.ThingLocationRequireManager.onPermissionAccepted(manager, dimensionKey, dialog, which);
                break;
            }
            default: {
                com.calverex.smart.location.ui.ThingLocationRequireManager.onPermissionRefused(manager, dimensionKey, dialog, which);
                break;
            }
        }
    }
}
