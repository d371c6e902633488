/*
 * Runs on every dismissal of the login dialog, so the activity's countdown and sending flag are
 * reset whichever way the dialog closes.
 */
package com.tuya.appsdk.sample.user.info;

/** Stops the code countdown when the login dialog is dismissed. */
public final class LoginDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity activity;

    public LoginDialogDismissListener(com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity multiDeviceLoginActivity) {
        this.activity = multiDeviceLoginActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity multiDeviceLoginActivity = this.activity;
        android.os.CountDownTimer countDownTimer = multiDeviceLoginActivity.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the field and the flag together lets a later request start a fresh timer;
        // cancel alone would leave a stale reference and the flag still set.
        multiDeviceLoginActivity.countdownTimer = null;
        multiDeviceLoginActivity.sendingCode = false;
    }
}
