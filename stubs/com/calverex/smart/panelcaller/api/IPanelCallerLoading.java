// Stand-in for the maker's panel caller API: how the panel-opening loading screen is shown.
package com.calverex.smart.panelcaller.api;

import android.content.Context;

public interface IPanelCallerLoading {
    void show(Context context);

    void showError(String groupId, String deviceId, String gid, boolean fromPowerSaveMode);

    void hide();
}
