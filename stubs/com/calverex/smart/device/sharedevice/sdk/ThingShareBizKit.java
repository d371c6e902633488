// Stand-in for the share kit's entry point: hands out its one device share manager, the app's
// ThingDeviceShareManager.
package com.calverex.smart.device.sharedevice.sdk;

public final class ThingShareBizKit {
    private static IThingDeviceShareManager manager;

    private ThingShareBizKit() {
    }

    public static synchronized IThingDeviceShareManager getThingDeviceShareManager() {
        if (manager == null) {
            manager = new ThingDeviceShareManager();
        }
        return manager;
    }
}
