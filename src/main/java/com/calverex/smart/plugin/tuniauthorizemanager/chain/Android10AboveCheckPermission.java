/*
 * Supplies, through AbsPermissionChain, the permission list checked from Android 10: the Android 6
 * list plus ACCESS_BACKGROUND_LOCATION. The version is handed to the superclass unchanged.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** From Android 10: location in the background is asked for too. */
public class Android10AboveCheckPermission extends AbsPermissionChain {

    public Android10AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        // Six entries. Arrays.asList gives a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
}
