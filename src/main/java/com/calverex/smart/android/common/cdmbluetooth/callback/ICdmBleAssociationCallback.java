package com.calverex.smart.android.common.cdmbluetooth.callback;

import android.content.IntentSender;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;

/**
 * The steps of a companion-device association: the scan starts, the system chooser waits for the
 * user, then exactly one of created or failure.
 */
public interface ICdmBleAssociationCallback {
    void onScanStarted();

    void onAssociationPending(IntentSender chooserLauncher);

    void onAssociationCreated(CdmBleDevice device);

    void onFailure(CdmBleError error, String message);
}
