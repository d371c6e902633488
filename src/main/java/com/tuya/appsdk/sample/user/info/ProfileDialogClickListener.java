/*
 * Acts on a dialog button press by variant and does not read the button index. Variant 0 logs the
 * user out through the SDK user instance, and 1 opens notification or app settings from the
 * profile utility screen. Any other value deactivates the account on the user info screen.
 */
package com.tuya.appsdk.sample.user.info;

public final class ProfileDialogClickListener implements android.content.DialogInterface.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ProfileDialogClickListener(androidx.appcompat.app.AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                com.tuya.appsdk.sample.user.info.ProfileSettingsActivity profileSettingsActivity = (com.tuya.appsdk.sample.user.info.ProfileSettingsActivity) this.activity;
                // The logout result goes to a ProfileSettingsLogoutCallback built around the
                // activity, so anything after logout is handled there and not in this method.
                com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().logout(new com.tuya.appsdk.sample.user.info.ProfileSettingsLogoutCallback(profileSettingsActivity));
                return;
            case 1:
                com.tuya.appsdk.sample.user.info.ProfileUtilityActivity profileUtilityActivity = (com.tuya.appsdk.sample.user.info.ProfileUtilityActivity) this.activity;
                // A true refreshPending opens the notification settings, otherwise the general app
                // settings open. The flag is read when the button is pressed, not when the
                // listener was built.
                if (profileUtilityActivity.refreshPending) {
                    com.tuya.appsdk.sample.ui.NotificationPermissionCompat.openNotificationSettings(profileUtilityActivity);
                    return;
                } else {
                    profileUtilityActivity.openAppSettings();
                    return;
                }
            default:
                com.tuya.appsdk.sample.user.info.UserInfoActivity userInfoActivity = (com.tuya.appsdk.sample.user.info.UserInfoActivity) this.activity;
                userInfoActivity.deactivateAccount();
                return;
        }
    }
}
