// Stand-in for the maker's permission UI: asks for runtime permissions. Granted ones are reported at
// once; missing ones are asked of the system, whose answer reaches the activity.
package com.calverex.smart.permission.ui;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.stencil.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only the permissions not yet held are requested, with request code 0. If all are held, onGranted
 * gets the full list at once, without onPermissionOriginResult. Otherwise the builder waits, keyed
 * weakly by activity, for onRequestPermissionsResult.
 */
public class ThingPermissionUI {
    private final Builder builder;

    private ThingPermissionUI(Builder builder) {
        this.builder = builder;
    }

    public void showPermissionUI() {
        List<String> missing = new ArrayList<>();
        for (String permission : builder.permissions) {
            if (!PermissionUtil.hasPermission(builder.activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (builder.listener != null) builder.listener.onGranted(builder.permissions, true);
        } else {
            PENDING.put(builder.activity, builder);
            ActivityCompat.requestPermissions(builder.activity, missing.toArray(new String[0]), 0);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionUIListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The dismiss listener, scene limit and limit-time callback are ignored, so nothing ever
         * calls them.
         */
        public Builder setDismissListener(PermissionUIDismissListener listener) {
            return this;
        }

        public Builder addLimitForScene(String scene, boolean limitWarning) {
            return this;
        }

        public Builder setLimitTimeCallBack(LimitTimeCallBack callBack) {
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    
        public Builder addPermissions(String permission) {
            this.permissions.add(permission);
            return this;
        }
    }

    private static final java.util.Map<Activity, Builder> PENDING = new java.util.WeakHashMap<>();

    /**
     * The system's answer to the request the activity made last: its listener hears the answer,
     * then that all were granted, or which were denied.
     */
    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // Removing the entry first means a second result for the same activity is ignored.
        Builder pending = PENDING.remove(activity);
        if (pending == null || pending.listener == null) return;
        pending.listener.onPermissionOriginResult(permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (String permission : pending.permissions) {
            if (!PermissionUtil.hasPermission(activity, permission)) denied.add(permission);
        }
        if (denied.isEmpty()) {
            pending.listener.onGranted(pending.permissions, true);
        } else {
            pending.listener.onDenied(denied);
        }
    }
}
