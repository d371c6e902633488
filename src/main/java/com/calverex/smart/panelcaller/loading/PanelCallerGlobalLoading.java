package com.calverex.smart.panelcaller.loading;

import android.content.Context;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;

/**
 * The panel caller's one loading indicator: the panel caller service hands in how it is shown,
 * and the checks of the open flow show, hide or fail it from here. Without a delegate nothing
 * shows.
 */
public final class PanelCallerGlobalLoading {
    private static volatile IPanelCallerLoading delegate;

    private PanelCallerGlobalLoading() {
    }

    public static void setDelegate(IPanelCallerLoading loading) {
        delegate = loading;
    }

    public static void show(Context context) {
        IPanelCallerLoading loading = delegate;
        if (loading != null) {
            loading.show(context);
        }
    }

    public static void hide() {
        IPanelCallerLoading loading = delegate;
        if (loading != null) {
            loading.hide();
        }
    }

    public static void showError(String groupId, String deviceId, String gid, boolean fromPowerSaveMode) {
        IPanelCallerLoading loading = delegate;
        if (loading != null) {
            loading.showError(groupId, deviceId, gid, fromPowerSaveMode);
        }
    }
}
