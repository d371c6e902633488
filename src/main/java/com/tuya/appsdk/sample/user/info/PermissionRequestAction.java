/*
 * When invoked, either starts a permission request or opens the app settings screen, then returns
 * Unit. It requests only when openSettings is false and the list is non-empty. For example, false
 * with two permissions launches the request, while true or an empty list opens settings.
 */
package com.tuya.appsdk.sample.user.info;

public final class PermissionRequestAction implements kotlin.jvm.functions.Function0 {
    public final boolean openSettings;
    public final java.util.List permissions;
    public final com.tuya.appsdk.sample.user.info.ProfileUtilityActivity activity;
    public final int pendingCount;

    public PermissionRequestAction(boolean z, java.util.List list, com.tuya.appsdk.sample.user.info.ProfileUtilityActivity profileUtilityActivity, int i) {
        this.openSettings = z;
        this.permissions = list;
        this.activity = profileUtilityActivity;
        this.pendingCount = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        java.util.List list = com.tuya.appsdk.sample.user.info.ProfileUtilityActivity.storePackages;
        com.tuya.appsdk.sample.user.info.ProfileUtilityActivity profileUtilityActivity = this.activity;
        // Requests the permissions, or opens the app settings when there is nothing to request
        if (!this.openSettings && !this.permissions.isEmpty()) {
            // The count is written to the activity before launching, so it is already set when the
            // request completes.
            profileUtilityActivity.cachedSupportCount = this.pendingCount;
            // toArray with an empty array returns a String array sized to the list, which is the
            // form launch takes.
            profileUtilityActivity.permissionLauncher.launch(this.permissions.toArray(new java.lang.String[0]));
        } else {
            profileUtilityActivity.openAppSettings();
        }
        return kotlin.Unit.INSTANCE;
    }
}
