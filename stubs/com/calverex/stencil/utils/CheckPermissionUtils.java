// Stand-in for the maker's stencil utilities: whether the app's manifest declares a permission.
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CheckPermissionUtils {
    private CheckPermissionUtils() {
    }

    public static boolean checkIsRegistPer(Context context, String permission) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String p : requested) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
