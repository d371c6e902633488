/*
 * Supplies, through AbsPermissionChain, the base runtime permission list, which the later chains
 * extend or trim.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** From Android 6: the runtime permissions the scopes ask for. */
public class Android6AboveCheckPermission extends AbsPermissionChain {

    public Android6AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        // Five entries, as a fixed-size list from Arrays.asList, so adding to or removing from it
        // throws.
        return Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
