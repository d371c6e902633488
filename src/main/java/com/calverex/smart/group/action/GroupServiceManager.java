package com.calverex.smart.group.action;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.AbsDeviceService;

/**
 * Tells the app's device service of a group a group page created, so its listeners (the home's
 * device list) take the group in.
 */
public final class GroupServiceManager {
    private GroupServiceManager() {
    }

    public static void onGroupAdd(long groupId) {
        AbsDeviceService service = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
        if (service != null) {
            service.onGroupAdd(groupId);
        }
    }
}
