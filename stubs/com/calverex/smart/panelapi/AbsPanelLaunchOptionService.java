// Stand-in for the maker's panel API: the service that builds a React Native panel's launch
// options from the arguments it was opened with.
package com.calverex.smart.panelapi;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelLaunchOptionService extends MicroService {
    public abstract void addLaunchExtra(Activity activity, Bundle bundle);

    public abstract Bundle generateLaunchOption(Bundle bundle);
}
