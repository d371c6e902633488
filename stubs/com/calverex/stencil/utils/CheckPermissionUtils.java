// Stand-in for the maker's stencil utilities: whether the app's manifest declares a permission
// (a checker may be bound to the page that asks).
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class CheckPermissionUtils {
    private final Context context;

    /** A checker bound to the page that asks. */
    public CheckPermissionUtils(Context context) {
        this.context = context;
    }

    /** Whether the bound page's app holds the permission now. */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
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
