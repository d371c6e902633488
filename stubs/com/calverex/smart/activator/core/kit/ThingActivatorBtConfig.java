// Stand-in for the pairing kit's Bluetooth link step after a device is paired: a device paired
// through the stand-in needs no Bluetooth link, so the step ends at once.
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.sdk.bean.DeviceBean;

public class ThingActivatorBtConfig {
    public void doBTConnect(DeviceBean deviceBean, Runnable done) {
        done.run();
    }
}
