/*
 * Supplies, through AbsPermissionChain, the permission list checked from Android 13: the Android
 * 12 list without WRITE_EXTERNAL_STORAGE.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** From Android 13 saving to the album needs no permission, so writing storage is not checked. */
public class Android13AboveCheckPermission extends AbsPermissionChain {

    public Android13AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        // Eight entries, as a fixed-size list from Arrays.asList, so adding to or removing from it
        // throws.
        return Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
    }
}
