// Stand-in for the maker's panel caller service: opens a device's control panel.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle panelBundle,
                                 Bundle extraBundle, boolean needCheckPanel);
}
