// Stand-in for the maker's panel caller service: opens a device's control panel.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle panelBundle,
                                 Bundle extraBundle, boolean needCheckPanel);

    /** Opens the device's panel, or shows the tip when the device is no longer in a home. */
    public void goPanelWithCheckAndTip(Activity activity, String devId, int tipRes) {
        if (com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            android.widget.Toast.makeText(activity, tipRes, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        goPanel(activity, devId, null, null, null, true);
    }
}
