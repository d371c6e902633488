/*
 * Dialog button handler that clears the preflight's record of its current dialog and opens the
 * system Bluetooth settings screen.
 */
package com.tuya.appsdk.sample.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public final class OpenBluetoothSettingsListener implements DialogInterface.OnClickListener {
    public final BleScanPreflight preflight;

    public OpenBluetoothSettingsListener(BleScanPreflight preflight) {
        this.preflight = preflight;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The record is cleared before the launch, so it is reset even if the launch fails.
        preflight.dialogs.current = null;
        try {
            preflight.context.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        } catch (Throwable error) {
            // A failed launch, for example when no activity handles the intent, is only logged.
            Log.w("PairingBlePreflight", "Unable to open Bluetooth settings", error);
        }
    }
}
