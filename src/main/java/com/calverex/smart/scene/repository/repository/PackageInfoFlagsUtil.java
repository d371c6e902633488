/*
 * Wraps a zero value in PackageManager.PackageInfoFlags, requesting no optional package
 * information.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.pm.PackageManager;

public abstract class PackageInfoFlagsUtil {
    public static PackageManager.PackageInfoFlags zeroPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
