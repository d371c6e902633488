// Stand-in for the SDK's Bluetooth scan kinds: which sorts of nearby Bluetooth device a scan looks for.
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE, SINGLE_QR, MESH, SIG_MESH, NORMAL, THING_BEACON;

    /** The Bluetooth template category a scan of this kind looks for; 0 when none is set. */
    public int templateCategoryId;
}
