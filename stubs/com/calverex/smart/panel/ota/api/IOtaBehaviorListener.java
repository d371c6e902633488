// Stand-in for the OTA framework's listener of a back press during a forced upgrade.
package com.calverex.smart.panel.ota.api;

import android.app.Activity;

public interface IOtaBehaviorListener {
    void onBackPressedWhenForceUpgrading(Activity activity);
}
