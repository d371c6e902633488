// Stand-in for the device base-info module's API: a service an app may register to hand the edit
// screen its own cell configuration file in place of the bundled one.
package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevEditConfigService extends MicroService {
    public abstract String replaceConfigFile();
}
