// Stand-in for the device base-info module's API: a service an app may register to switch off
// parts of the edit screen.
package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevEditConstructionCustomService extends MicroService {
    public abstract boolean isSupportEditPosition();

    public abstract boolean isSupportDevRename();

    public abstract boolean isSupportEditIcon();
}
