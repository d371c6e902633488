// Stand-in for the maker's family panel caller API: opens a device's panel, moving to the device's home first.
package com.calverex.smart.panelcaller.family.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyPanelCallerService extends MicroService {
    /**
     * Opens the device's panel; when the device's home (familyId, else the saved homeId) isn't the
     * current one, asks first whether to switch to it.
     */
    public abstract void goPanelWithCheckAndDialog(Activity activity, String devId, Long familyId,
                                                   String familyName, String homeId);
}
