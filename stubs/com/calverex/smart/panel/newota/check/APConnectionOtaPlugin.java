// Stand-in for the OTA module's plug-in interface of AP direct devices: sends a downloaded firmware
// package to a device over its hotspot. No such plug-in is registered in this build.
package com.calverex.smart.panel.newota.check;

import android.content.Context;

public interface APConnectionOtaPlugin {
    void gotoTransferPackage(Context context, String devId);
}
